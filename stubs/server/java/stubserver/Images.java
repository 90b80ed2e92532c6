/*
 * Plain stand-in for the game's backend servers: the images StubServer serves for .png/.jpg
 * paths. A path under /qr/ is a QR code (zxing) of the text its file name carries in base64url,
 * as the share QR code service hands them out; a file name ending in _WxH is a plain image of that
 * size (share poster templates). Everything else gets null (StubServer's small PNG).
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Images {

    private static final Pattern SIZE = Pattern.compile(".*_(\\d{1,4})x(\\d{1,4})\\.(png|jpg)");
    private static final Pattern OSS_WIDTH = Pattern.compile("resize,w_(\\d{1,4})");
    private static final int QR_WIDTH = 280;
    private static final int POSTER_RGB = 0xF7E3C0;

    private Images() {
    }

    /**
     * The PNG for the path, or null for a plain small image. ossProcess is the x-oss-process
     * query parameter, or null.
     */
    static byte[] png(String path, String ossProcess) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        BufferedImage image;
        if (path.startsWith("/qr/")) {
            String text = new String(Base64.getUrlDecoder().decode(name.substring(0, name.lastIndexOf('.'))),
                    StandardCharsets.UTF_8);
            Matcher w = OSS_WIDTH.matcher(ossProcess == null ? "" : ossProcess);
            image = qr(text, w.find() ? Integer.parseInt(w.group(1)) : QR_WIDTH);
        } else {
            Matcher m = SIZE.matcher(name.toLowerCase());
            if (!m.matches()) {
                return null;
            }
            image = new BufferedImage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, POSTER_RGB);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static BufferedImage qr(String text, int width) throws IOException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, width, hints);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }
}
