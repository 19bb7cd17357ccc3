/*
 * Drives the program end to end through the real Swing classes: each test starts a controller,
 * feeds it files from a per-test temporary folder through loadReadFile, then reads the open
 * window's labels to check the stage shown and the preview icon. A controller must be started
 * before any file is loaded. Window state is shared through Frame.getFrames, which the helpers
 * search and the cleanup empties, and the written sheet is the file sprite.png in the working
 * directory.
 */
package lmc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program's jobs through the real classes, under a display (Xvfb in CI). The controller
 * is started as Main starts it, and files are handed to loadReadFile as the "..." button does.
 */
public class UIControllerTest {

	/**
	 * JUnit gives each test a fresh folder, so image names such as notes.txt can repeat across
	 * tests.
	 */
	@TempDir
	Path dir;

	@AfterEach
	public void closeWindows() {
		// Closes every window a test opened so they do not stay on the display into later tests.
		for (Frame frame : Frame.getFrames())
			frame.dispose();
	}

	@Test
	public void startShowsWindowWithFirstStage() {
		Main.main(new String[0]);
		JFrame frame = lastFrame();
		assertTrue(frame.isVisible());
		assertEquals("Linked Monster Creator", frame.getTitle());
		assertEquals(700, frame.getWidth());
		assertTrue(labelTexts(frame).contains("Standing Top Right 1"));
	}

	@Test
	public void importMovesToNextStageAndShowsPreview() throws Exception {
		// Sprite size 10 matches the 10-pixel images, and 150 pixels exceeds it.
		UIController controller = start(10);
		controller.loadReadFile(folder(), image("small.png", 20, Color.BLUE, Color.BLUE));
		assertTrue(labelTexts(lastFrame()).contains("Standing Top Right 2"));
		// The preview icon's description is expected to be the folder and file name joined, which
		// is why folder() ends in a separator.
		assertEquals(folder() + "small.png", preview().getDescription());
	}

	@Test
	public void importKeepsStageForNonImageAndHidesLargePreview() throws Exception {
		UIController controller = start(10);
		Files.writeString(dir.resolve("notes.txt"), "not an image");
		// A text file is not an image, so the stage label should stay at stage 1.
		controller.loadReadFile(folder(), "notes.txt");
		assertTrue(labelTexts(lastFrame()).contains("Standing Top Right 1"));

		ImageIcon before = preview();
		controller.loadReadFile(folder(), image("large.png", 150, Color.BLUE, Color.BLUE));
		assertTrue(labelTexts(lastFrame()).contains("Standing Top Right 2"));
		// The oversized image still advances the stage, but the preview must remain the icon shown
		// before it.
		assertEquals(before, preview());
	}

	@Test
	public void twentyFifthImageWritesFlippedSheet() throws Exception {
		// Deleted first so an existence check cannot pass on a sheet left by an earlier run.
		File sprite = new File("sprite.png");
		sprite.delete();
		UIController controller = start(10);
		// Stage 1 is red on its left half, so its mirrored copy is red on the right half.
		controller.loadReadFile(folder(), image("stage1.png", 10, Color.RED, stageColor(1)));
		for (int stage = 2; stage <= 24; stage++)
			controller.loadReadFile(folder(), image("stage" + stage + ".png", 10, stageColor(stage), stageColor(stage)));

		Files.writeString(dir.resolve("notes.txt"), "not an image");
		// After 24 images the window shows the last stage, and a non-image there must not produce
		// the sheet.
		controller.loadReadFile(folder(), "notes.txt");
		assertTrue(labelTexts(lastFrame()).contains("Dead"));
		assertFalse(sprite.exists());

		controller.loadReadFile(folder(), image("stage25.png", 10, stageColor(25), stageColor(25)));
		assertFalse(labelTexts(lastFrame()).contains("Dead"));
		BufferedImage sheet = ImageIO.read(sprite);
		// 70 pixels is 7 cells of 10, giving 49 cells.
		assertEquals(70, sheet.getWidth());
		assertEquals(70, sheet.getHeight());
		// The sheet is flipped vertically, so the first row of cells is written at the bottom.
		assertEquals(Color.RED.getRGB(), sheet.getRGB(2, 65));
		// Bottom row, column 0: x 7 is in the right half of stage 1, which is blue-toned; x 32 is
		// 2 pixels into column 3, the mirrored copy.
		assertEquals(stageColor(1).getRGB(), sheet.getRGB(7, 65));
		assertEquals(stageColor(1).getRGB(), sheet.getRGB(32, 65));
		assertEquals(Color.RED.getRGB(), sheet.getRGB(37, 65));
		// Stage 25 lands in the top-right cell, row 0 and column 6 after the flip.
		assertEquals(stageColor(25).getRGB(), sheet.getRGB(65, 5));
		// Samples the centre of each of the 49 cells; a zero alpha byte would mean a cell was left
		// empty.
		for (int x = 5; x < 70; x += 10)
			for (int y = 5; y < 70; y += 10)
				assertNotEquals(0, sheet.getRGB(x, y) >>> 24, "empty cell at " + x + "," + y);

		// A file loaded after the sheet is written leaves the written sheet as it is.
		controller.loadReadFile(folder(), image("again.png", 10, Color.GREEN, Color.GREEN));
		sheet = ImageIO.read(sprite);
		assertEquals(Color.RED.getRGB(), sheet.getRGB(2, 65));
		assertEquals(stageColor(25).getRGB(), sheet.getRGB(65, 5));
	}

	private UIController start(int spriteSize) {
		UIController controller = new UIController();
		controller.initializeLinkedMonsterCreator(spriteSize);
		return controller;
	}

	private String folder() {
		return dir.toString() + File.separator;
	}

	/** Writes a square PNG whose left half is one colour and right half the other. */
	private String image(String name, int size, Color left, Color right) throws Exception {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				image.setRGB(x, y, (x < size / 2 ? left : right).getRGB());
		ImageIO.write(image, "png", dir.resolve(name).toFile());
		return name;
	}

	private static Color stageColor(int stage) {
		// Stage 1 gives (10, 0, 245) and stage 25 gives (250, 0, 5), so each stage up to 25 has a
		// distinct colour within range.
		return new Color(stage * 10, 0, 255 - stage * 10);
	}

	private static JFrame lastFrame() {
		Frame[] frames = Frame.getFrames();
		// Takes the newest frame as the program's window; the cast assumes it is a JFrame.
		return (JFrame) frames[frames.length - 1];
	}

	private static ImageIcon preview() {
		// Returns the first label carrying an icon in depth-first order, or null when none has
		// one.
		for (JLabel label : labels(lastFrame().getContentPane()))
			if (label.getIcon() != null)
				return (ImageIcon) label.getIcon();
		return null;
	}

	private static List<String> labelTexts(JFrame frame) {
		List<String> texts = new ArrayList<>();
		for (JLabel label : labels(frame.getContentPane()))
			texts.add(label.getText());
		return texts;
	}

	private static List<JLabel> labels(Container container) {
		List<JLabel> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel)
				found.add((JLabel) component);
			// A JLabel is also a Container, so its children are searched as well.
			if (component instanceof Container)
				found.addAll(labels((Container) component));
		}
		return found;
	}
}
