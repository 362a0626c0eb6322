package datamatrix;

import barcode.BinaryImage;
import barcode.CodeFormat;
import barcode.CodeNotFoundException;
import barcode.CodeReader;
import barcode.CorruptDataException;
import barcode.DecodeException;
import barcode.DecodeOption;
import barcode.Point;
import barcode.ReadResult;
import barcode.ResultMetadataKey;

import common.BitGrid;
import common.DecodedContent;
import common.DetectionResult;

import decoder.DataMatrixDecoder;

import detector.DataMatrixDetector;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
public final class DataMatrixReader implements CodeReader {

  private static final Point[] NO_POINTS = new Point[0];

  private final DataMatrixDecoder decoder = new DataMatrixDecoder();

  /**
   * Reads the code from a "pure" image, which holds only an unrotated, unskewed code with
   * some white border around it.
   */
  private static BitGrid extractPureBits(BitGrid image) throws CodeNotFoundException {

    int[] leftTopBlack = image.getTopLeftSetBit();
    int[] rightBottomBlack = image.getBottomRightSetBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw CodeNotFoundException.getInstance();
    }

    int moduleSize = computeModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw CodeNotFoundException.getInstance();
    }

    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;

    BitGrid bits = new BitGrid(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Locates and decodes a Data Matrix code in an image.
   *
   * @return the decoded result
   * @throws CodeNotFoundException if a Data Matrix code cannot be found
   */
  @Override
  public ReadResult decode(BinaryImage image, Map<DecodeOption,?> hints)
      throws CodeNotFoundException, DecodeException, CorruptDataException {
    DecodedContent decoderResult;
    Point[] points;
    if (hints != null && hints.containsKey(DecodeOption.PURE_BARCODE)) {
      BitGrid bits = extractPureBits(image.getMatrix());
      decoderResult = decoder.decode(bits);
      points = NO_POINTS;
    } else {
      DetectionResult detectorResult = new DataMatrixDetector(image.getMatrix()).detect();
      decoderResult = decoder.decode(detectorResult.getBits());
      points = detectorResult.getPoints();
    }
    ReadResult result = new ReadResult(decoderResult.getText(), decoderResult.getRawBytes(), points, CodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataKey.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getErrorCorrectionLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public ReadResult decode(BinaryImage image)
      throws CodeNotFoundException, DecodeException, CorruptDataException {
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Measures the module size from the run of set bits that starts at the top-left set bit.
   */
  private static int computeModuleSize(int[] leftTopBlack, BitGrid image) throws CodeNotFoundException {
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw CodeNotFoundException.getInstance();
    }

    int moduleSize = x - leftTopBlack[0];
    if (moduleSize == 0) {
      throw CodeNotFoundException.getInstance();
    }
    return moduleSize;
  }

}
