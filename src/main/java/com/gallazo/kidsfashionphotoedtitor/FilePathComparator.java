package com.gallazo.kidsfashionphotoedtitor;

import java.util.Comparator;

public final  class FilePathComparator implements Comparator<String> {
    @Override
    public final int compare(String str, String str2) {
        // Natural String order by character code: "img10" sorts before "img2".
        return str.compareTo(str2);
    }
}
