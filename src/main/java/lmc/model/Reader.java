package lmc.model;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import lmc.controller.Stages;

/**
 * La función principal de esta clase es leer y guardar el sprite del usuario con su parte respectiva.
 * El sprite se compone de varios pixeles, para esto esta clase utiliza una matriz de 7 x 7 y cada elemento
 * de ella es un sprite. Esta clase realiza esa función a partir de la imagen cargada y la posición de
 * esta en la matriz.
 *
 */
public class Reader {

	private BufferedImage resultImage;
	private Graphics2D resultImageGraphics;
	private int spriteSize;

	/**
	 * Inicializa el lector que escribe en la imagen PNG.
	 * @param spriteSize tamaño de cada uno de los sprites a leer.
	 */
	public Reader(int spriteSize) {
		this.spriteSize = spriteSize;
		// The sheet is a 7 x 7 grid of square cells, so spriteSize 100 gives a 700 x 700 image.
		// The 24 paired stages fill 48 cells and STAGE_25 fills the 49th.
		resultImage = new BufferedImage(7 * spriteSize, 7 * spriteSize, BufferedImage.TYPE_INT_ARGB);
	    resultImageGraphics = resultImage.createGraphics();
	}

	/**
	 * Lee el sprite que carga el usuario y lo guarda en su posición respectiva (usando
	 * el enumerado de Stages).
	 * @param dir Directorio de la imagen.
	 * @param fileName nombre de la imagen
	 * @param stage Etapa actual de la lectura de las imágenes.
	 * @return Imagen leída por Reader, o null si no se pudo leer.
	 */
	public ImageIcon readImage(String dir, String fileName, Stages stage) {
		try {
			// The icon returned for the preview is loaded separately from the image drawn into the
			// sheet.
			ImageIcon uploadedImageIcon = new ImageIcon(dir + fileName);
			BufferedImage newImage = ImageIO.read(new File(dir + fileName));
			if(newImage == null) //Not an image: nothing is drawn, even for STAGE_25
				return null;
			int widthOffset1 = 0, heightOffset1 = 0, widthOffset2 = 0, heightOffset2 = 0;
			// offset1 is the top-left corner of the cell for the image as loaded, and offset2 is
			// the cell for its mirrored copy. For example, STAGE_5 with spriteSize 100 puts the
			// original at (300,100) and the mirror at (0,100).
			switch(stage) { //Here we set the offsets from left to right and top to bottom
			case STAGE_1:
				widthOffset1 = 0;
				heightOffset1 = 0;
				widthOffset2 = 3*spriteSize;
				heightOffset2 = 0;
				break;
			case STAGE_2:
				widthOffset1 = 1*spriteSize;
				heightOffset1 = 0;
				widthOffset2 = 4*spriteSize;
				heightOffset2 = 0;
				break;
			case STAGE_3:
				widthOffset1 = 2*spriteSize;
				heightOffset1 = 0;
				widthOffset2 = 5*spriteSize;
				heightOffset2 = 0;
				break;
			case STAGE_4:
				widthOffset1 = 2*spriteSize;
				heightOffset1 = 1*spriteSize;
				widthOffset2 = 6*spriteSize;
				heightOffset2 = 0;
				break;
			case STAGE_5:
				widthOffset1 = 3*spriteSize;
				heightOffset1 = 1*spriteSize;
				widthOffset2 = 0;
				heightOffset2 = 1*spriteSize;
				break;
			case STAGE_6:
				widthOffset1 = 4*spriteSize;
				heightOffset1 = 1*spriteSize;
				widthOffset2 = 1*spriteSize;
				heightOffset2 = 1*spriteSize;
				break;
			case STAGE_7:
				widthOffset1 = 5*spriteSize;
				heightOffset1 = 1*spriteSize;
				widthOffset2 = 1*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_8:
				widthOffset1 = 6*spriteSize;
				heightOffset1 = 1*spriteSize;
				widthOffset2 = 2*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_9:
				widthOffset1 = 0;
				heightOffset1 = 2*spriteSize;
				widthOffset2 = 3*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_10:
				widthOffset1 = 0;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 4*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_11:
				widthOffset1 = 1*spriteSize;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 5*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_12:
				widthOffset1 = 2*spriteSize;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 6*spriteSize;
				heightOffset2 = 2*spriteSize;
				break;
			case STAGE_13:
				widthOffset1 = 3*spriteSize;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 6*spriteSize;
				heightOffset2 = 3*spriteSize;
				break;
			case STAGE_14:
				widthOffset1 = 4*spriteSize;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 0;
				heightOffset2 = 4*spriteSize;
				break;
			case STAGE_15:
				widthOffset1 = 5*spriteSize;
				heightOffset1 = 3*spriteSize;
				widthOffset2 = 1*spriteSize;
				heightOffset2 = 4*spriteSize;
				break;
			case STAGE_16:
				widthOffset1 = 5*spriteSize;
				heightOffset1 = 4*spriteSize;
				widthOffset2 = 2*spriteSize;
				heightOffset2 = 4*spriteSize;
				break;
			case STAGE_17:
				widthOffset1 = 6*spriteSize;
				heightOffset1 = 4*spriteSize;
				widthOffset2 = 3*spriteSize;
				heightOffset2 = 4*spriteSize;
				break;
			case STAGE_18:
				widthOffset1 = 0;
				heightOffset1 = 5*spriteSize;
				widthOffset2 = 4*spriteSize;
				heightOffset2 = 4*spriteSize;
				break;
			case STAGE_19:
				widthOffset1 = 1*spriteSize;
				heightOffset1 = 5*spriteSize;
				widthOffset2 = 4*spriteSize;
				heightOffset2 = 5*spriteSize;
				break;
			case STAGE_20:
				widthOffset1 = 2*spriteSize;
				heightOffset1 = 5*spriteSize;
				widthOffset2 = 5*spriteSize;
				heightOffset2 = 5*spriteSize;
				break;
			case STAGE_21:
				widthOffset1 = 3*spriteSize;
				heightOffset1 = 5*spriteSize;
				widthOffset2 = 6*spriteSize;
				heightOffset2 = 5*spriteSize;
				break;
			case STAGE_22:
				widthOffset1 = 3*spriteSize;
				heightOffset1 = 6*spriteSize;
				widthOffset2 = 0;
				heightOffset2 = 6*spriteSize;
				break;
			case STAGE_23:
				widthOffset1 = 4*spriteSize;
				heightOffset1 = 6*spriteSize;
				widthOffset2 = 1*spriteSize;
				heightOffset2 = 6*spriteSize;
				break;
			case STAGE_24:
				widthOffset1 = 5*spriteSize;
				heightOffset1 = 6*spriteSize;
				widthOffset2 = 2*spriteSize;
				heightOffset2 = 6*spriteSize;
				break;
			case STAGE_25:
				widthOffset1 = 6*spriteSize;
				heightOffset1 = 6*spriteSize;
				widthOffset2 = 0;
				heightOffset2 = 0;
				break;
			}
			// The image is drawn at its own size with no scaling, so anything larger than
			// spriteSize spills into the neighbouring cells.
			resultImageGraphics.drawImage(newImage, null, widthOffset1, heightOffset1);
			if(stage != Stages.STAGE_25) { //If it's not the last frame, the image has to be flipped over the Y axis
				AffineTransform at = new AffineTransform();
				// Scaling by -1 and then translating by -width maps x to width - x, so the
				// mirrored copy keeps the same bounds instead of landing at negative x.
				at.concatenate(AffineTransform.getScaleInstance(-1.0, 1.0));
				at.concatenate(AffineTransform.getTranslateInstance(-newImage.getWidth(), 0));
				resultImageGraphics.drawImage(createTransformed(newImage, at), null, widthOffset2, heightOffset2);		
			}
			return uploadedImageIcon;
		} catch (Exception e) {
			// Any failure while reading or drawing, including an unreadable file, makes the method
			// return null; part of the sheet may already have been drawn.
			return null;
		}
	}

	/**
	 * Genera el archivo con el sprite ya leído y guardado en su posición respectiva.
	 * @throws IOException Si no se puede escribir el archivo.
	 */
	public void finishReading() throws IOException {
		/* This flips a copy of the image vertically, so a failed write can be tried again */
		AffineTransform at = new AffineTransform();
		// Scaling y by -1 and translating by -height maps y to height - y, which flips the whole
		// sheet vertically and reverses the order of the grid rows in the written file.
		at.concatenate(AffineTransform.getScaleInstance(1.0, -1.0));
		at.concatenate(AffineTransform.getTranslateInstance(0, -resultImage.getHeight()));
		BufferedImage flippedImage = createTransformed(resultImage, at);
		
		/* Write the image to the working directory */
		final File outputFile = new File("sprite.png");
		ImageIO.write(flippedImage, "png", outputFile);
		// The sheet's graphics context is released once the file is written, so this Reader
		// cannot draw further sprites after a successful call.
		resultImageGraphics.dispose();
	}

	/**
	 * The result keeps the source size and uses ARGB, so the transform must keep the content
	 * inside those bounds or it is clipped.
	 */
	private static BufferedImage createTransformed(BufferedImage image, AffineTransform at) {
		BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = newImage.createGraphics();
		g.transform(at);
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return newImage;
	}
}
