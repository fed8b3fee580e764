package com.dramezo.finance.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Small generated PNGs for the stand-in server: plain pictures and captcha digits (drawn as segments, no fonts needed). */
public final class Png {

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private Png() {
    }

    /** A picture of one colour picked from seed, with a lighter band (banners, icons, bank logos...). */
    public static byte[] solid(int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((seed & 0xff) / 255f, 0.55f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(0, h / 3, w, h / 3);
        g.dispose();
        return encode(img);
    }

    // segments a..g of a seven-segment digit
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The captcha picture: the digits of code on a light background. */
    public static byte[] digits(String code) {
        int w = 20 + 22 * code.length(), h = 40;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xf2f2f2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1a4f9c));
        for (int k = 0; k < code.length(); k++) {
            int d = Character.isDigit(code.charAt(k)) ? code.charAt(k) - '0' : 8;
            int x = 10 + 22 * k, y = 6, sw = 14, sh = 13, t = 3;
            int m = SEGMENTS[d];
            if ((m & 1) != 0) g.fillRect(x, y, sw, t);                 // a
            if ((m & 2) != 0) g.fillRect(x + sw - t, y, t, sh);        // b
            if ((m & 4) != 0) g.fillRect(x + sw - t, y + sh, t, sh);   // c
            if ((m & 8) != 0) g.fillRect(x, y + 2 * sh - t, sw, t);    // d
            if ((m & 16) != 0) g.fillRect(x, y + sh, t, sh);           // e
            if ((m & 32) != 0) g.fillRect(x, y, t, sh);                // f
            if ((m & 64) != 0) g.fillRect(x, y + sh - 1, sw, t);       // g
        }
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
