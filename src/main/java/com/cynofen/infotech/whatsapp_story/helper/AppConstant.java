/*
 * Holds fixed settings for a three-column media grid: accepted image and video extensions, the
 * statuses folder path and cell padding.
 */
package com.cynofen.infotech.whatsapp_story.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant
{

	public static final int GRID_PADDING = 8;  
	/**
	 * Extensions are lowercase and carry no dot; Arrays.asList gives a fixed-size list, so add or
	 * remove throws.
	 */
	public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
	public final static List<String> FILE_EXTN_VIDEO = Arrays.asList("mp4");
	public static final String PHOTO_ALBUM = "/WhatsApp/Media/.Statuses";
	public static final int NUM_OF_COLUMNS = 3;
}
