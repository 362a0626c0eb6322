package datamatrix;

import encoder.DataEncoder;
import encoder.ErrorCorrectionEncoder;
import encoder.ModulePlacement;
import encoder.ShapeHint;
import encoder.SymbolLayout;

import java.util.Map;

import barcode.CodeFormat;
import barcode.CodeWriter;
import barcode.EncodeOption;
import barcode.Size;

import common.BitGrid;

import matrix.ByteGrid;

/**
 * This object renders a Data Matrix code as a 2D grid of bits.
 *
 */
public final class DataMatrixWriter implements CodeWriter {

  @Override
  public BitGrid encode(String contents,
                                    CodeFormat format,
                                    int width,
                                    int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitGrid encode(String contents,
                                    CodeFormat format,
                                    int width,
                                    int height,
                                    Map<EncodeOption,?> hints) {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != CodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "" + height);
    }

    // Try to get force shape & min / max size
    ShapeHint shape =
        ShapeHint.FORCE_NONE;
    Size minSize = null;
    Size maxSize = null;
    
    if (hints != null) {
      ShapeHint requestedShape = (ShapeHint)
          hints.get(EncodeOption.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Size requestedMinSize = (Size) hints.get(EncodeOption.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Size requestedMaxSize = (Size) hints.get(EncodeOption.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = DataEncoder.encode(contents, shape, minSize, maxSize);

    SymbolLayout symbolInfo = SymbolLayout.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrectionEncoder.encode(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    ModulePlacement placement =
        new ModulePlacement(codewords,
            symbolInfo.getDataWidth(),
            symbolInfo.getDataHeight());
    placement.place();

    //4. step: low-level encoding
    return placeModules(placement, symbolInfo, width, height);
  }

  /**
   * Converts the module placement into the full symbol, adding the edge patterns of each region.
   *
   * @param placement the placed modules.
   * @return a scaled BitGrid containing the real placement of modules.
   */
  private static BitGrid placeModules(ModulePlacement placement,
                                                  SymbolLayout symbolInfo,
                                                  int width,
                                                  int height) {
    int symbolWidth = symbolInfo.getDataWidth();
    int symbolHeight = symbolInfo.getDataHeight();
    ByteGrid matrix = new ByteGrid(symbolInfo.getSymbolWidth(),
        symbolInfo.getSymbolHeight());

    int matrixX = 0;
    int matrixY = 0;

    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      if ((y % symbolInfo.regionHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.regionWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.regionWidth) == (symbolInfo.regionWidth - 1)) {
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.regionHeight) == (symbolInfo.regionHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    //Write the BitGrid considering extra margins, if necessary
    return scaleMatrix(matrix, width, height);
  }

  private static BitGrid scaleMatrix(ByteGrid matrix,
                                                  int width,
                                                  int height) {
    // Matrix size
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();

    // Add quiet zone
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
    int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

    BitGrid output;

    // remove padding if requested width and height are too small
    if (height < matrixHeight || width < matrixWidth) {
      leftPadding = 0;
      topPadding = 0;
      output = new BitGrid(matrixWidth, matrixHeight);
    } else {
      output = new BitGrid(width, height);
    }

    output.clear();
    for (int y = 0, z = topPadding; y < matrixHeight; y++, z += scale) {
      // Write the contents of this row of the barcode
      for (int x = 0, o = leftPadding; x < matrixWidth; x++, o += scale) {
        if (matrix.get(x, y) == 1) {
          output.setRegion(o, z, scale, scale);
        }
      }
    }
    return output;
  }
}
