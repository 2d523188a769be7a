/*
 * Holds video-grid settings; unlike AppConstant, FILE_EXTN holds the video extension here and
 * FILE_EXTN_ holds the image ones.
 */
package com.cynofen.infotech.whatsapp_story.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant_video
{
	public final static List<String> FILE_EXTN_ = Arrays.asList("jpg", "jpeg", "png");
	public final static List<String> FILE_EXTN = Arrays.asList("mp4");
    /**
     * Same text as AppConstant.PHOTO_ALBUM but a separate literal, so both must be edited together
     * to stay equal.
     */
    public static final String PHOTO_ALBUM = "/WhatsApp/Media/.Statuses";
	public static final int NUM_OF_COLUMNS = 3;
	public static final int GRID_PADDING = 8;
}
