// Stand-in for the Genius blur library's StackBlur (net.qiujuer.genius.blur.StackBlur), which no
// registry serves. a(bitmap, radius, canReuse) blurs with triangle weights (radius + 1 - distance)
// over radius pixels each side, a row pass then a column pass, edges clamped. With canReuse and a
// mutable bitmap it blurs in place, else it blurs a copy.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {

    private StackBlur() {
    }

    public static Bitmap a(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pix, y * w, 1, w, radius, line);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pix, x, w, h, radius, line);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs n pixels of pix starting at start, step apart; line is scratch space. */
    private static void blurLine(int[] pix, int start, int step, int n, int r, int[] line) {
        for (int i = 0; i < n; i++) line[i] = pix[start + i * step];
        int div = (r + 1) * (r + 1);
        long[] sum = new long[4];
        long[] sumOut = new long[4];
        long[] sumIn = new long[4];
        for (int d = -r; d <= r; d++) {
            int p = line[clamp(d, n)];
            for (int c = 0; c < 4; c++) {
                int v = (p >>> (c * 8)) & 0xff;
                sum[c] += (long) (r + 1 - Math.abs(d)) * v;
                if (d <= 0) sumOut[c] += v; else sumIn[c] += v;
            }
        }
        for (int x = 0; x < n; x++) {
            int out = 0;
            for (int c = 0; c < 4; c++) {
                out |= (int) (sum[c] / div) << (c * 8);
            }
            pix[start + x * step] = out;
            int leaving = line[clamp(x - r, n)];
            int entering = line[clamp(x + r + 1, n)];
            int next = line[clamp(x + 1, n)];
            for (int c = 0; c < 4; c++) {
                int sh = c * 8;
                sumIn[c] += (entering >>> sh) & 0xff;
                sum[c] += sumIn[c] - sumOut[c];
                sumOut[c] += ((next >>> sh) & 0xff) - ((leaving >>> sh) & 0xff);
                sumIn[c] -= (next >>> sh) & 0xff;
            }
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
