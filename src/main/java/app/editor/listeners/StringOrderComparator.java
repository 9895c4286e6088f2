package app.editor.listeners;

import android.widget.ImageView;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;

import java.util.Comparator;

/**
 * Orders strings by String.compareTo, which compares UTF-16 code units. A null argument throws.
 */
public final class StringOrderComparator implements Comparator<String> {

    public int compare(String s, String s2) {
    	ImageView imageView = Kids_Frames_Display.userImageView;
        return s.compareTo(s2);
    }
}
