package lmc.controller;

/**
 * Esta clase se encarga de relacionar las clases UserInterface y Reader.
 * Su función principal es relacionar la acción que hace el usuario con crear el archivo
 * que luego será entregado como resultado (archivo PNG).
 *
 */
public interface UIControllerInterface {
	/**
	 * Método llamado para cargar y guardar el sprite del jugador en su parte respectiva.
	 */
	public void loadReadFile(String dir, String fileName);
}
