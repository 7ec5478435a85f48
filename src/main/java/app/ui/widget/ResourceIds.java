/*
 * Holds two shared static int arrays, attrIds with seventeen values and styleableIds with nine,
 * several of them present in both.
 */
package app.ui.widget;

public final class ResourceIds {
	static public final int[] attrIds = {2130968619, 2130968633, 2130968852, 2130968920, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130969186, 2130969187, 2130969188, 2130969223, 2130969264, 2130969269, 2130969292, 2130969293};

	static public final int[] styleableIds = {16842948, 16842964, 2130968708, 2130968920, 2130969186, 2130969223, 2130969269, 2130969292, 2130969293};
}
