package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Encodes a text as a 150 x 150 QR code matrix, the size the share poster draws it at.
 */
public final class QrEncoder {
    public static final int SIZE = 150;

    public BitMatrix encode(String contents, Hashtable<EncodeHintType, String> hints) throws WriterException {
        return new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
    }
}
