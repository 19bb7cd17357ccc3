package lmc.controller;

/**
 * Esta clase se encarga de ser el main de la aplicación.
 * Su propósito es solamente crear una instancia de UIController e inicializar el Linked Monster creator.
 */
public class Main {

	/**
	 * Inicializa la aplicación.
	 */
	public static void main(String[] args) {
		UIController uiController = new UIController();
		// Only the first argument is read, as the sprite size in pixels; a non-numeric value
		// throws NumberFormatException before any window opens.
		if(args.length >= 1 && args[0] != null)
			uiController.initializeLinkedMonsterCreator(Integer.parseInt(args[0]));
		else
			uiController.initializeLinkedMonsterCreator();
	}

}
