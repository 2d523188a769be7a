/*
 * Holds the same grid settings as AppConstant, except that PHOTO_ALBUM names an image folder under
 * WhatsAppStatus.
 */
package com.cynofen.infotech.whatsapp_story.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant_save
{
	/**
	 * Padding and column count equal AppConstant's but are separate constants, so editing one
	 * leaves the other unchanged.
	 */
	public static final int GRID_PADDING = 8;  
	public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
	public final static List<String> FILE_EXTN_VIDEO = Arrays.asList("mp4");
	public static final String PHOTO_ALBUM = "/WhatsAppStatus/Image";
	public static final int NUM_OF_COLUMNS = 3;
 
}
