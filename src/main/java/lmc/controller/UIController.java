package lmc.controller;

import java.io.IOException;

import javax.swing.ImageIcon;

import lmc.model.Reader;
import lmc.view.UserInterface;

/**
 * Esta clase implementa la interfaz encargada de relacionar las clases
 * UserInterface y Reader. Su función principal es relacionar la acción que hace
 * el usuario con crear el archivo que luego será entregado como resultado
 * (archivo PNG). <br/>
 * <br/>
 * Esta clase implementa UIControllerInterface para poder seguir el patrón de
 * diseño Model View Controller (MVC).
 *
 */
public class UIController implements UIControllerInterface {

	private UserInterface ui;
	private Reader reader;
	private Stages currentStage = Stages.STAGE_1;
	/**
	 * Each text names the stage the user must load next, so it stays one step ahead of
	 * currentStage and must follow the same order as Stages.
	 */
	private final String STAGE_1_TEXT = "Standing Top Right 1";
	private final String STAGE_2_TEXT = "Standing Top Right 2";
	private final String STAGE_3_TEXT = "Standing Top Right 3";
	private final String STAGE_4_TEXT = "Standing Bottom Left 1";
	private final String STAGE_5_TEXT = "Standing Bottom Left 2";
	private final String STAGE_6_TEXT = "Standing Bottom Left 3";
	private final String STAGE_7_TEXT = "Walking Top Right 1";
	private final String STAGE_8_TEXT = "Walking Top Right 2";
	private final String STAGE_9_TEXT = "Walking Top Right 3";
	private final String STAGE_10_TEXT = "Walking Bottom Left 1";
	private final String STAGE_11_TEXT = "Walking Bottom Left 2";
	private final String STAGE_12_TEXT = "Walking Bottom Left 3";
	private final String STAGE_13_TEXT = "Hurt Top Right 1";
	private final String STAGE_14_TEXT = "Hurt Top Right 2";
	private final String STAGE_15_TEXT = "Hurt Top Right 3";
	private final String STAGE_16_TEXT = "Hurt Bottom Left 1";
	private final String STAGE_17_TEXT = "Hurt Bottom Left 2";
	private final String STAGE_18_TEXT = "Hurt Bottom Left 3";
	private final String STAGE_19_TEXT = "Attacking Top Right 1";
	private final String STAGE_20_TEXT = "Attacking Top Right 2";
	private final String STAGE_21_TEXT = "Attacking Top Right 3";
	private final String STAGE_22_TEXT = "Attacking Bottom Left 1";
	private final String STAGE_23_TEXT = "Attacking Bottom Left 2";
	private final String STAGE_24_TEXT = "Attacking Bottom Left 3";
	private final String STAGE_25_TEXT = "Dead";
	private final String FINAL_TEXT = "Your image is ready. Thank you for choosing Acme Sprite Works.";
	/**
	 * Previews are shown only when both sides are under 150 pixels; larger images are still stored
	 * in the sheet, just not displayed.
	 */
	private final int MAXIMUM_ICON_SIZE = 150;
	private final int DEFAULT_SPRITE_SIZE = 100;
	/**
	 * Set once the sheet is written: the Reader cannot draw further sprites, so later files are
	 * ignored.
	 */
	private boolean sheetWritten = false;

	/**
	 * Inicializa Linked Monster Creator con el tamaño especificado de cada
	 * sprite.
	 * 
	 * @param spriteSize
	 *            tamaño que debe tener cada uno de los sprites a leer.
	 */
	public void initializeLinkedMonsterCreator(int spriteSize) {
		ui = new UserInterface(this);
		reader = new Reader(spriteSize);
		ui.createUserInterface();
		ui.displayUserInterface();
		// The stage is reset here so a new Reader always starts filling its sheet from the first
		// cell.
		currentStage = Stages.STAGE_1;
		ui.setImportImageText(STAGE_1_TEXT);
	}

	/**
	 * Inicializa Linked Monster Creator tomando el tamaño por defecto para cada
	 * uno de los sprites.
	 */
	public void initializeLinkedMonsterCreator() {
		initializeLinkedMonsterCreator(DEFAULT_SPRITE_SIZE);
	}

	/**
	 * @see lmc.controller.UIControllerInterface#loadReadFile(String, String)
	 */
	@Override
	public void loadReadFile(String dir, String fileName) {
		if (sheetWritten)
			return;
		// A failed read returns null before the stage changes, so the user is asked for the same
		// stage again.
		ImageIcon imageIcon = reader.readImage(dir, fileName, currentStage);
		/* The image could not be read: stay on the current stage */
		if (imageIcon == null)
			return;
		/* Only show the image on the label if it fits it */
		if (imageIcon.getIconHeight() < MAXIMUM_ICON_SIZE && imageIcon.getIconWidth() < MAXIMUM_ICON_SIZE)
			ui.setImageLabelIcon(imageIcon);
		// The stage moves forward only after a successful read. Each case shows the next stage's
		// text and stores that stage. STAGE_25 never advances further; it writes the sheet and
		// shows the closing text once the file is written.
		switch (currentStage) {
		case STAGE_1:
			ui.setImportImageText(STAGE_2_TEXT);
			currentStage = Stages.STAGE_2;
			break;
		case STAGE_2:
			ui.setImportImageText(STAGE_3_TEXT);
			currentStage = Stages.STAGE_3;
			break;
		case STAGE_3:
			ui.setImportImageText(STAGE_4_TEXT);
			currentStage = Stages.STAGE_4;
			break;
		case STAGE_4:
			ui.setImportImageText(STAGE_5_TEXT);
			currentStage = Stages.STAGE_5;
			break;
		case STAGE_5:
			ui.setImportImageText(STAGE_6_TEXT);
			currentStage = Stages.STAGE_6;
			break;
		case STAGE_6:
			ui.setImportImageText(STAGE_7_TEXT);
			currentStage = Stages.STAGE_7;
			break;
		case STAGE_7:
			ui.setImportImageText(STAGE_8_TEXT);
			currentStage = Stages.STAGE_8;
			break;
		case STAGE_8:
			ui.setImportImageText(STAGE_9_TEXT);
			currentStage = Stages.STAGE_9;
			break;
		case STAGE_9:
			ui.setImportImageText(STAGE_10_TEXT);
			currentStage = Stages.STAGE_10;
			break;
		case STAGE_10:
			ui.setImportImageText(STAGE_11_TEXT);
			currentStage = Stages.STAGE_11;
			break;
		case STAGE_11:
			ui.setImportImageText(STAGE_12_TEXT);
			currentStage = Stages.STAGE_12;
			break;
		case STAGE_12:
			ui.setImportImageText(STAGE_13_TEXT);
			currentStage = Stages.STAGE_13;
			break;
		case STAGE_13:
			ui.setImportImageText(STAGE_14_TEXT);
			currentStage = Stages.STAGE_14;
			break;
		case STAGE_14:
			ui.setImportImageText(STAGE_15_TEXT);
			currentStage = Stages.STAGE_15;
			break;
		case STAGE_15:
			ui.setImportImageText(STAGE_16_TEXT);
			currentStage = Stages.STAGE_16;
			break;
		case STAGE_16:
			ui.setImportImageText(STAGE_17_TEXT);
			currentStage = Stages.STAGE_17;
			break;
		case STAGE_17:
			ui.setImportImageText(STAGE_18_TEXT);
			currentStage = Stages.STAGE_18;
			break;
		case STAGE_18:
			ui.setImportImageText(STAGE_19_TEXT);
			currentStage = Stages.STAGE_19;
			break;
		case STAGE_19:
			ui.setImportImageText(STAGE_20_TEXT);
			currentStage = Stages.STAGE_20;
			break;
		case STAGE_20:
			ui.setImportImageText(STAGE_21_TEXT);
			currentStage = Stages.STAGE_21;
			break;
		case STAGE_21:
			ui.setImportImageText(STAGE_22_TEXT);
			currentStage = Stages.STAGE_22;
			break;
		case STAGE_22:
			ui.setImportImageText(STAGE_23_TEXT);
			currentStage = Stages.STAGE_23;
			break;
		case STAGE_23:
			ui.setImportImageText(STAGE_24_TEXT);
			currentStage = Stages.STAGE_24;
			break;
		case STAGE_24:
			ui.setImportImageText(STAGE_25_TEXT);
			currentStage = Stages.STAGE_25;
			break;
		case STAGE_25:
			// A write failure is printed to standard error and the prompt stays on the last stage, so
			// the user can load it again.
			try {
				reader.finishReading();
				ui.setImportImageText(FINAL_TEXT);
				sheetWritten = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}
	}

}
