/*
 * Finds every QR code in a binary image, decodes each one, then joins any structured-append parts
 * into one extra result. decodeMultiple runs the multi-code detector over the image's black
 * matrix. It decodes each detection with the decoder inherited from QRCodeReader and wraps it as a
 * Result with byte segments, error-correction level and sequence and parity metadata; detections
 * that fail to decode are dropped. The collected list then goes through mergeStructuredAppend,
 * which orders the parts by sequence number and concatenates their text, raw bytes and byte
 * segments. The one-argument overload passes null hints.
 */
package qrcode.multi;

import com.google.zxing.multi.MultipleBarcodeReader;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.multi.qrcode.detector.MultiDetector;

import com.google.zxing.qrcode.QRCodeReader;

// Decodes every QR code found in the image, including structured-append parts.
public final class MultiQrDecoder extends QRCodeReader implements MultipleBarcodeReader {
    /**
     * Shared zero-length array returned when nothing decodes, so callers get an empty array rather
     * than null.
     */
    private static final Result[] EMPTY_RESULTS = new Result[0];
    /**
     * Zero-length point array for the merged result, which has no single location in the image.
     */
    private static final ResultPoint[] EMPTY_SEGMENTS = new ResultPoint[0];

    /**
     * Returns the input list unchanged when no result carries a sequence number. Otherwise it
     * returns a new list holding every input result, parts included, followed by one merged result
     * built from the parts in sequence order.
     */
    private static List<Result> mergeStructuredAppend(List<Result> foundResults) {
        boolean hasStructuredAppendPart = false;
        for (Iterator<Result> iterator = foundResults.iterator(); iterator.hasNext();) {
            Result result = iterator.next();
            // One part is enough to take the merge path; the loop stops at the first.
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                hasStructuredAppendPart = true;
                break;
            }
        }
        if (!hasStructuredAppendPart) {
            return foundResults;
        }
        List<Result> regularResults = new ArrayList<>();
        List<Result> structuredAppendParts = new ArrayList<>();
        // Every result is copied to the output list; only those with a sequence number are also
        // collected as parts.
        for (Result result2 : foundResults) {
            regularResults.add(result2);
            if (result2.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                structuredAppendParts.add(result2);
            }
        }
        // Sorting makes the joins below follow sequence order, not detection order; parts detected
        // as 2, 0, 1 are joined as 0, 1, 2.
        Collections.sort(structuredAppendParts, new SequenceComparator());
        StringBuilder mergedContent = new StringBuilder();
        // The first pass only sums lengths, so each output array can be sized exactly before any
        // copying.
        int rawBytesLength = 0;
        int byteSegmentsLength = 0;
        for (Result part : structuredAppendParts) {
            mergedContent.append(part.getText());
            rawBytesLength += part.getRawBytes().length;
            if (part.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                // Byte-segment metadata is read as an iterable of byte arrays, matching the list
                // that decodeMultiple stores.
                for (byte[] segment : (Iterable<byte[]>) part.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    byteSegmentsLength += segment.length;
                }
            }
        }
        // The second pass walks the same sorted list, so the offsets advance in step with the
        // lengths summed above; raw lengths 10 and 14 fill offsets 0 and 10 of a 24-byte array.
        byte[] rawBytes = new byte[rawBytesLength];
        byte[] byteSegmentValue = new byte[byteSegmentsLength];
        int rawOffset = 0;
        int byteSegmentOffset = 0;
        for (Result part2 : structuredAppendParts) {
            System.arraycopy(part2.getRawBytes(), 0, rawBytes, rawOffset, part2.getRawBytes().length);
            rawOffset += part2.getRawBytes().length;
            if (part2.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (byte[] segment2 : (Iterable<byte[]>) part2.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    System.arraycopy(segment2, 0, byteSegmentValue, byteSegmentOffset, segment2.length);
                    byteSegmentOffset += segment2.length;
                }
            }
        }
        Result appendedResult = new Result(mergedContent.toString(), rawBytes, EMPTY_SEGMENTS, BarcodeFormat.QR_CODE);
        // All parts' segments are flattened into one array and stored as a single-element
        // collection, but only when at least one byte was collected.
        if (byteSegmentsLength > 0) {
            Collection<byte[]> byteSegments = new ArrayList<>();
            byteSegments.add(byteSegmentValue);
            appendedResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        regularResults.add(appendedResult);
        return regularResults;
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        // Detection runs once over the whole binarized image, and each DetectorResult is then
        // decoded on its own.
        MultiDetector detector = new MultiDetector(image.getBlackMatrix());
        for (DetectorResult detectorResult : detector.detectMulti(hints)) {
            try {
                DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits(), hints);
                ResultPoint[] points = detectorResult.getPoints();
                // When the decoder reports mirrored reading, the corner points are corrected in
                // place before they go into the result.
                if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
                    ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
                }
                Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
                List<byte[]> byteSegments = decoderResult.getByteSegments();
                if (byteSegments != null) {
                    result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                }
                String ecLevel = decoderResult.getECLevel();
                if (ecLevel != null) {
                    result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                // Sequence and parity are recorded only for structured-append symbols;
                // mergeStructuredAppend keys on the sequence entry.
                if (decoderResult.hasStructuredAppend()) {
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decoderResult.getStructuredAppendSequenceNumber()));
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(decoderResult.getStructuredAppendParity()));
                }
                results.add(result);
            } catch (ReaderException e) {
                // codes that fail to decode are skipped
            }
        }
        // When nothing decodes, the shared empty array is returned without running the merge.
        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        }
        List<Result> results2 = mergeStructuredAppend(results);
        return (Result[]) results2.toArray(new Result[results2.size()]);
    }

    private static final class SequenceComparator implements Serializable, Comparator<Result> {
        @Override
        public int compare(Result result1, Result result2) {
            // Unboxes the sequence numbers stored as Integer; only results that have this entry
            // are ever put into the sorted list.
            return Integer.compare((Integer) result1.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE), (Integer) result2.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
        }
    }
}
