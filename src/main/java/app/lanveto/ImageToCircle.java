package app.lanveto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Cuts a bitmap to a circle.
 */
public class ImageToCircle {

    /**
     * A diameter x diameter bitmap: the centre of bmp inside a circle, transparent outside it.
     */
    public static Bitmap getCroppedBitmap(Bitmap bmp, int diameter) {
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, (diameter - bmp.getWidth()) / 2f, (diameter - bmp.getHeight()) / 2f,
                paint);
        return output;
    }
}
