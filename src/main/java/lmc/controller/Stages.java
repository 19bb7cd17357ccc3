package lmc.controller;

/**
 * The order here is the capture order: UIController steps through the constants one at a time, and
 * Reader maps each one to its cells in the 7 x 7 sheet. STAGE_25 must stay last, since it alone is
 * drawn once and triggers writing the file.
 */
public enum Stages {
	STAGE_1 /* Standing Top Right 1 */, STAGE_2/* Standing Top Right 2 */, STAGE_3/* Standing Top Right 3 */,
	STAGE_4 /* Standing Bottom Left 1 */, STAGE_5/* Standing Bottom Left 2 */, STAGE_6/* Standing Bottom Left 3 */,
	STAGE_7 /* Walking Top Right 1 */, STAGE_8/* Walking Top Right 2 */, STAGE_9/* Walking Top Right 3 */,
	STAGE_10 /* Walking Bottom Left 1 */, STAGE_11/* Walking Bottom Left 2 */, STAGE_12/* Walking Bottom Left 3 */,
	STAGE_13 /* Hurt Top Right 1 */, STAGE_14/* Hurt Top Right 2 */, STAGE_15/* Hurt Top Right 3 */,
	STAGE_16 /* Hurt Bottom Left 1 */, STAGE_17/* Hurt Bottom Left 2 */, STAGE_18/* Hurt Bottom Left 3 */,
	STAGE_19 /* Attacking Top Right 1 */, STAGE_20/* Attacking Top Right 2 */, STAGE_21/* Attacking Top Right 3 */,
	STAGE_22 /* Attacking Bottom Left 1 */, STAGE_23/* Attacking Bottom Left 2 */, STAGE_24/* Attacking Bottom Left 3 */,
	STAGE_25 /* Dead */
}
