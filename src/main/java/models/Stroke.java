package models;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One clothes-screen brush stroke kept for undo and redo. The caller resets its path and changes its
 * paint and matrix right after, so copies of all three are kept.
 */
public class Stroke {
    public Path path;
    public Matrix matrix;
    public Paint paint;

    public Stroke(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }
}
