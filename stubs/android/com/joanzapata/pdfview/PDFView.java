/*
 * Stand-in for the PDF renderer view com.joanzapata.pdfview.PDFView (android-pdfview), which no
 * registry here serves and whose native renderer cannot run on this host. load() opens and reads
 * the document, so a missing one fails; the view then shows the document's name, not its pages.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public class Configurator {
        private final String assetName;
        private final File file;

        private Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        public void load() {
            try {
                InputStream input = file == null ? getContext().getAssets().open(assetName) : new FileInputStream(file);
                try {
                    byte[] header = new byte[5];
                    if (input.read(header) != 5 || !"%PDF-".equals(new String(header, "US-ASCII"))) {
                        throw new IOException("not a PDF document");
                    }
                } finally {
                    input.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot open " + (file == null ? assetName : file), e);
            }
            // ActiveAndroid-independent PDFView draws the document's pages; this stub only records
            // the file or asset name as content description, which onDraw prints as text.
            setContentDescription(file == null ? assetName : file.getName());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            canvas.drawText(getContentDescription().toString(), getPaddingLeft() + paint.getTextSize(), getHeight() / 2f, paint);
        }
    }
}
