/*
 * Turns a portrait image file into a segmented bitmap, checking a disk cache keyed by the file's
 * MD5 hash before going to the network. On a hit, the cached result image is decoded and delivered
 * at once with result code 0. On a miss, the file is read, base64-encoded and sent through
 * PortraitSegmenter. A successful response is stored in the cache before its bitmap is delivered,
 * and failures go to onError with the caller's type unchanged.
 */
package com.hf.qiaotianca.template.cache;

import android.content.Context;

import com.cp.sdk.common.network.HttpResponse;
import com.hf.qiaotianca.utils.net.bean.MattingResponse;
import com.hf.qiaotianca.utils.net.bean.MattingResult;
import com.hf.qiaotianca.utils.net.utils.Base64Utils;
import com.hf.qiaotianca.utils.net.utils.BitmapUtils;
import com.hf.qiaotianca.utils.net.utils.HistoryCache;
import com.hf.qiaotianca.utils.net.utils.Md5Utils;

import java.io.File;

import kotlin.io.FilesKt;

public class SegmentLoader {

    /**
     * Shared HistoryCache instance holding MattingResult records by key.
     */
    private HistoryCache diskCache;

    public SegmentLoader(Context context) {
        diskCache = HistoryCache.getInstance(context);
    }

    public void loadSegment(final int type, final String imagePath, final TemplateFacade.ImageCallback callback) {
        File originPortrait = new File(imagePath);
        // 以文件的md5作为缓存key
        final String key = Md5Utils.md5HexFile(originPortrait);
        MattingResult result = diskCache.getRecord(key);
        if(result != null) {
            // A cache hit is answered synchronously on the caller's thread, without reading the
            // whole file or making a request.
            callback.onSuccess(type, 0, BitmapUtils.decodeBase64(result.getResultImage()));
            return;
        }

        try {
            byte[] portraitBytes = FilesKt.readBytes(originPortrait);
            String encodedImage = Base64Utils.encodeBytes(portraitBytes);

            PortraitSegmenter segmenter = new PortraitSegmenter();
            segmenter.segment(encodedImage, new HttpResponse(){
                @Override
                public void onResponseStreamInUI(byte[] body) {
                    try {
                        // The response bytes are decoded with the platform default charset.
                        String respStr = new String(body);
                        MattingResponse segmentResp = new MattingResponse(respStr);
                        // Only error code 0 is cached and reported as success; any other code
                        // becomes onError carrying the code and message.
                        if (segmentResp.getErrorCode() == 0) {
                            MattingResult segmentResult = segmentResp.toResult();

                            // The record is stored before the bitmap is decoded, so if decoding or
                            // the callback throws, the error goes to onError but the cache entry
                            // remains.
                            diskCache.putRecord(key, segmentResult);
                            callback.onSuccess(type, segmentResp.getErrorCode(), BitmapUtils.decodeBase64(segmentResult.getResultImage()));
                        } else {
                            callback.onError(type, TemplateRepository.newError("errCode:" + segmentResp.getErrorCode() + " errMsg:" + segmentResp.getErrorMessage()));
                        }
                    } catch (Throwable t) {
                        callback.onError(type, t);
                    }
                }

                @Override
                public void onExctionInUI(int status, String errMsg) {
                    // Transport failures reach here with the network status and message and are
                    // wrapped into a Throwable.
                    callback.onError(type, TemplateRepository.newError("errCode:" + status + " errMsg:" + errMsg));
                }
            });

        } catch (Throwable t) {
            // Covers failures before the request starts, such as reading or encoding the file.
            callback.onError(type, t);
        }
    }
}
