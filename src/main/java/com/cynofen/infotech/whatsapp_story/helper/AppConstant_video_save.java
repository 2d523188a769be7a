/*
 * Holds video settings like AppConstant_video, except that PHOTO_ALBUM names a Video folder under
 * WhatsAppStatus.
 */
package com.cynofen.infotech.whatsapp_story.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant_video_save
{
	public final static List<String> FILE_EXTN_ = Arrays.asList("jpg", "jpeg", "png");
	/**
	 * Only the mp4 extension matches; no other video extension is listed, so other video formats
	 * are left out.
	 */
	public final static List<String> FILE_EXTN = Arrays.asList("mp4");
    public static final String PHOTO_ALBUM = "/WhatsAppStatus/Video";
	public static final int NUM_OF_COLUMNS = 3;
	public static final int GRID_PADDING = 8;
}
