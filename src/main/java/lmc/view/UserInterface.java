/*
 * Builds a fixed-size Swing window with a title row, a preview image row and a row holding a
 * read-only path field with a "..." button. createUserInterface must run first: it creates
 * mainFrame and, through createMainPanel, fills the imageLabel and importImageTitleLabel fields.
 * The setters, refreshUserInterface, displayUserInterface and hideUserInterface all use those
 * fields and throw NullPointerException if called earlier. The button opens a native load dialog
 * and, when a file is chosen, shows the full path in the field and passes directory and file name
 * to the controller.
 */
package lmc.view;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lmc.controller.UIControllerInterface;

public class UserInterface {
	/**
	 * Used only by the button listener, which passes each chosen file on to it.
	 */
	private UIControllerInterface uiController;
	private JFrame mainFrame;
	/**
	 * Both labels are set while the panels are built, so callers can change their icon or text
	 * later through the public setters.
	 */
	private JLabel importImageTitleLabel, imageLabel;
	// Fixed variables of the user interface:
	private final String APPLICATION_TITLE = "Linked Monster Creator";
	private final Color DEFAULT_APPLICATION_COLOR = Color.DARK_GRAY;
	private final String APPLICATION_TITLE_FONT = "Trebuchet MS";
	private final Color APPLICATION_TITLE_FONT_COLOR = new Color(180, 180, 180);
	private final int APPLICATION_TITLE_FONT_SIZE = 35;
	private final int WINDOW_WIDTH = 700;
	private final int WINDOW_HEIGHT = 400;
	private final String APPLICATION_SUBTITLES_FONT = "Trebuchet MS";
	private final int APPLICATION_SUBTITLES_FONT_SIZE = 15;
	private final Color APPLICATION_SUBTITLES_FONT_COLOR = new Color(180, 180,
			180);
	private final int IMPORT_IMAGE_TEXTFIELD_NUMBER_OF_COLUMNS = 18;
	private final String IMPORT_IMAGE_TEXTFIELD_FONT = "Trebuchet MS";
	private final int IMPORT_IMAGE_TEXTFIELD_FONT_SIZE = 15;
	private final Color IMPORT_IMAGE_TEXTFIELD_BACKGROUND_COLOR = new Color(
			100, 100, 100);
	private final String CHOOSE_FILE_BUTTON_TEXT = "...";
	private final String CHOOSE_FILE_WINDOW_TITLE = "Choose a valid sound.";
	/**
	 * Folder the file dialog opens in each time the button is pressed.
	 */
	private final String CHOOSE_FILE_WINDOW_DEFAULT_DIRECTORY = "C:\\";
	/**
	 * Classpath resource path, resolved with getClass().getResource and loaded as the first
	 * preview image.
	 */
	private final String DEFAULT_IMAGE = "/lmc/unknown_image.png";
	private final String DEFAULT_IMPORT_IMAGE_TEXT = "Your Text Here!";

	/**
	 * Stores the controller only; no Swing component exists until createUserInterface is called.
	 */
	public UserInterface(UIControllerInterface uiController) {
		this.uiController = uiController;
	}
	
	public void setImageLabelIcon(ImageIcon imageIcon) {
		this.imageLabel.setIcon(imageIcon);
	}
	
	public void setImportImageText(String importImageText) {
		this.importImageTitleLabel.setText(importImageText);
	}

	public void createUserInterface() {
		this.mainFrame = new JFrame(APPLICATION_TITLE);
		this.mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack runs while the frame is still empty, and setSize then fixes it at 700 by 400, so
		// the constants set the window size rather than the content's preferred size.
		this.mainFrame.pack();
		this.mainFrame.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		this.mainFrame.setResizable(false);

		JPanel mainPanel = this.createMainPanel();
		// The panel is added to a frame that is not yet visible, so it is laid out when
		// displayUserInterface shows the frame.
		this.mainFrame.add(mainPanel);
	}

	public void refreshUserInterface() {
		// Only re-lays out the components, which is needed when a new icon or text changes a
		// label's preferred size.
		this.mainFrame.revalidate();
	}

	public void displayUserInterface() {
		this.mainFrame.setVisible(true);
	}

	public void hideUserInterface() {
		this.mainFrame.setVisible(false);
	}

	// Main User Interface Panel: contains all the interactions of the
	// application.
	private JPanel createMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBackground(DEFAULT_APPLICATION_COLOR);

		// One constraints object serves every row, because GridBagLayout copies the constraints on
		// each add, so changing gridy afterwards leaves earlier rows in place.
		GridBagConstraints c = new GridBagConstraints();
		// Equal non-zero weights share the window's extra space across the three rows instead of
		// bunching them in the centre.
		c.weightx = 100;
		c.weighty = 100;

		// Application Title Panel: Contains the title of the application.
		JPanel applicationTitlePanel = this.createApplicationTitlePanel();
		c.gridx = 0;
		c.gridy = 0;
		mainPanel.add(applicationTitlePanel, c);

		// Image = sound file visual representation.
		try {
			// If reading fails with an IOException, imageLabel stays null and row 1 stays empty,
			// so setImageLabelIcon cannot be used afterwards.
			BufferedImage defaultImage = ImageIO.read(this.getClass().getResource(DEFAULT_IMAGE));
			this.imageLabel = new JLabel(new ImageIcon(defaultImage));
			c.gridx = 0;
			c.gridy = 1;
			mainPanel.add(imageLabel, c);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Application Import Image Container: Contains the elements in order to
		// import and visualize a sound file.
		JPanel importImageContainer = this.createImportImageContainer();
		c.gridx = 0;
		c.gridy = 2;
		mainPanel.add(importImageContainer, c);

		return mainPanel;
	}

	private JPanel createApplicationTitlePanel() {
		JPanel applicationTitlePanel = new JPanel();
		applicationTitlePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		applicationTitlePanel.setBackground(DEFAULT_APPLICATION_COLOR);

		// Application Title Label:
		JLabel applicationTitleLabel = this.createApplicationTitleLabel();
		applicationTitlePanel.add(applicationTitleLabel);

		return applicationTitlePanel;
	}

	private JLabel createApplicationTitleLabel() {
		JLabel applicationTitleLabel = new JLabel();
		applicationTitleLabel.setText(APPLICATION_TITLE);
		applicationTitleLabel.setFont(new Font(APPLICATION_TITLE_FONT,
				Font.PLAIN, APPLICATION_TITLE_FONT_SIZE));
		applicationTitleLabel.setForeground(APPLICATION_TITLE_FONT_COLOR);

		return applicationTitleLabel;
	}

	private JPanel createImportImageContainer() {
		JPanel importImageContainer = new JPanel();
		importImageContainer.setLayout(new GridBagLayout());
		importImageContainer.setBackground(DEFAULT_APPLICATION_COLOR);

		GridBagConstraints c = new GridBagConstraints();
		// gridx stays 0, so the title label (row 0) and the uploader panel (row 1) stack in a
		// single column.
		c.gridx = 0;

		// Application Import Image Title Label: Title of the import image panel.
		JLabel importImageTitleLabel = this.createImportImageTitleLabel();
		c.gridy = 0;
		importImageContainer.add(importImageTitleLabel, c);

		// Application Import Image Panel: Contains the elements in order to
		// import and visualize a sound file.
		JPanel importImagePanel = this.createImportImagePanel();
		c.gridy = 1;
		importImageContainer.add(importImagePanel, c);

		return importImageContainer;
	}

	private JLabel createImportImageTitleLabel() {
		// Assigns the field as well as returning the label, so that setImportImageText later
		// changes this same label.
		this.importImageTitleLabel = new JLabel();
		this.importImageTitleLabel.setText(DEFAULT_IMPORT_IMAGE_TEXT);
		this.importImageTitleLabel.setFont(this
				.getApplicationSubTitlesDefaultFont());
		this.importImageTitleLabel
				.setForeground(APPLICATION_SUBTITLES_FONT_COLOR);

		return this.importImageTitleLabel;
	}

	private JPanel createImportImagePanel() {
		JPanel imagePanel = new JPanel();
		imagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		imagePanel.setBackground(DEFAULT_APPLICATION_COLOR);

		// Application Import Image File Uploader Panel: Contains the elements
		// that are used in order to choose a sound file and send it to the
		// system.
		JPanel importImageFileUploaderPanel = this
				.createImportImageFileUploaderPanel();
		imagePanel.add(importImageFileUploaderPanel);

		return imagePanel;
	}

	private JPanel createImportImageFileUploaderPanel() {
		JPanel importImageFileUploaderPanel = new JPanel();
		importImageFileUploaderPanel.setLayout(new FlowLayout(
				FlowLayout.CENTER));
		importImageFileUploaderPanel.setBackground(DEFAULT_APPLICATION_COLOR);

		// Application Import Image Textfield: shows the location of the
		// selected sound file.
		JTextField importImageTextField = this
				.createImportImageTextField();
		importImageFileUploaderPanel.add(importImageTextField);

		// Application Import Image Button: open a file chooser in order to
		// choose a sound file directly from the GUI.
		JButton importImageButton = this.createImportImageButton(importImageTextField);
		importImageFileUploaderPanel.add(importImageButton);

		return importImageFileUploaderPanel;
	}

	private JTextField createImportImageTextField() {
		JTextField importImageTextField = new JTextField();
		importImageTextField
				.setColumns(IMPORT_IMAGE_TEXTFIELD_NUMBER_OF_COLUMNS);
		importImageTextField
				.setBackground(IMPORT_IMAGE_TEXTFIELD_BACKGROUND_COLOR);
		importImageTextField.setFont(new Font(IMPORT_IMAGE_TEXTFIELD_FONT,
				Font.PLAIN, IMPORT_IMAGE_TEXTFIELD_FONT_SIZE));
		importImageTextField.setBorder(BorderFactory.createEmptyBorder(5, 5, 5,
				5));
		// Not editable, so the path only changes through the file dialog.
		importImageTextField.setEditable(false);

		return importImageTextField;
	}

	private JButton createImportImageButton(final JTextField importImageTextField) {
		JButton importImageButton = new JButton(CHOOSE_FILE_BUTTON_TEXT);
		// Copies the field's current value into a final local for the anonymous listener; it is
		// already set because createUserInterface assigns mainFrame before building the panels, so
		// the dialog is owned by the main window.
		final JFrame mainFrame = this.mainFrame;
		importImageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog importImageFileDialog = new FileDialog(mainFrame, CHOOSE_FILE_WINDOW_TITLE,
						FileDialog.LOAD);
				importImageFileDialog.setDirectory(CHOOSE_FILE_WINDOW_DEFAULT_DIRECTORY);
				// FileDialog is modal, so this call blocks until the user picks a file or cancels,
				// and the values read below reflect that choice.
				importImageFileDialog.setVisible(true);

				// If we have chosen a valid folder and file, then update the
				// textfield text to be equal to the path of the file and
				// notify the controller.
				if (importImageFileDialog.getDirectory() != null
						&& importImageFileDialog.getFile() != null) {
					// Joins the two strings as they are, for example directory C:\music\ and file
					// a.wav show as C:\music\a.wav.
					importImageTextField.setText(importImageFileDialog.getDirectory()
							+ importImageFileDialog.getFile());
					// The controller gets directory and file name as separate arguments, not the
					// joined text. On cancel both are null, so neither the field nor the
					// controller is touched.
					uiController.loadReadFile(importImageFileDialog.getDirectory(), importImageFileDialog.getFile());
				}
			}
		});

		return importImageButton;
	}

	/**
	 * Builds a new Font object on every call, from the subtitle font constants.
	 */
	private Font getApplicationSubTitlesDefaultFont() {
		return new Font(APPLICATION_SUBTITLES_FONT, Font.PLAIN,
				APPLICATION_SUBTITLES_FONT_SIZE);
	}
}
