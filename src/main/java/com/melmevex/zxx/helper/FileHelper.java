/*
 * Gathers media and asset data for the app. It lists mp3 files in a folder, queries the MediaStore
 * for audio and video into MusicVo and VideoVo lists, reads bundled JSON assets describing music
 * videos and filters, and copies asset files to disk. The MediaStore queries return null when the
 * cursor is null or nothing is found, and the asset readers return null on any error, so callers
 * must handle null rather than an empty list. copyStream and closeStream are the stream helpers
 * behind copyAssetsFile.
 */
package com.melmevex.zxx.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.bean.VideFilter;
import com.melmevex.zxx.model.MusicVideoVo;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.util.JsonUtils;
import com.melmevex.zxx.util.LooperUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileHelper {

    private static final Handler sHandler = new Handler(LooperUtils.getShareLooper());

    /**
     * Looks one level deep. A single file is kept if its name ends in .mp3, and a directory adds
     * only its direct children ending in .mp3, so subfolders are not searched. Matches are
     * appended to the caller's list.
     */
    public static void getAllMuiscFile(File file, List<File> list) {

        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            if (file.getName().endsWith(".mp3")) {
                list.add(file);
            }
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            for (File file1 : files) {
                if (file1.getName().endsWith(".mp3")) {
                    list.add(file1);
                }
            }
        }
    }

    /**
     * Queries external audio whose MIME type is audio/mpeg or audio/x-ms-wma. The column indexes
     * below follow the projection order, so reordering the projection changes what they read.
     */
    public static List<MusicVo> getAllMusicFile(Context context) {

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA
                }, "mime_type=? or mime_type=?",
                new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
        if (cursor == null) {
            return null;
        }
        List<MusicVo> list = new ArrayList<>();
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    MusicVo musicVo = new MusicVo();

                    // Falls back from TITLE to DISPLAY_NAME without its extension, so song.mp3
                    // becomes song. A name whose only dot is at index 0, such as .mp3, is kept
                    // whole.
                    musicVo.musicName = cursor.getString(2); //歌曲名
                    if (TextUtils.isEmpty(musicVo.musicName)) {
                        musicVo.musicName = cursor.getString(1);
                        if (!TextUtils.isEmpty(musicVo.musicName)) {
                            int index = musicVo.musicName.lastIndexOf(".");
                            if (index > 0 && index < musicVo.musicName.length()) {
                                musicVo.musicName = musicVo.musicName.substring(0, index);
                            }
                        }
                    }
                    musicVo.duration = cursor.getInt(3);
                    musicVo.nickName = cursor.getString(4); //演唱者
                    musicVo.filePath = cursor.getString(9); //文件路径
                    // isCollection is set to -1 for every local track.
                    musicVo.isCollection = -1;
                    list.add(musicVo);
                }
            }
        } finally {
            cursor.close();
        }
        // An empty result returns null, not an empty list.
        return list.size() > 0 ? list : null;
    }

    /**
     * Reads mvs/plsMVs.json from the assets fully into memory in 1024-byte chunks and converts it
     * with JsonUtils. The anonymous TypeReference carries the List<MusicVideoVo> element type. Any
     * error, including a missing asset, gives null.
     */
    public static List<MusicVideoVo> getAllMusicVideo(Context context) {

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        try {
            inputStream = context.getAssets().open("mvs/plsMVs.json");
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            return JsonUtils.from(outputStream.toString(), new TypeReference<List<MusicVideoVo>>() {
            }.getType());

        } catch (Throwable e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Builds the filter list from the filters array in filters/plsfilters.json. Any exception,
     * including a missing array that makes jsonArray null, ends in a null result.
     */
    public static List<VideFilter> getAllFiltes(Context context) {

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        try {
            inputStream = context.getAssets().open("filters/plsfilters.json");

            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            List<VideFilter> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(outputStream.toString());
            JSONArray jsonArray = jsonObject.optJSONArray("filters");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                VideFilter fileter = new VideFilter();
                fileter.setName(item.optString("name"));
                fileter.setDir(item.optString("dir"));
                // The first entry always gets filters/none.png as its thumbnail. Every other entry
                // uses filters/<dir>/thumb.png, so a dir of x gives filters/x/thumb.png.
                if (i == 0) {
                    fileter.setAssetFilePath("filters/none.png");
                } else {
                    fileter.setAssetFilePath("filters/" + item.optString("dir") + "/thumb.png");
                }
                list.add(fileter);
            }
            return list;

        } catch (Throwable e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Lists all external videos, newest modified first, with no selection applied to the query.
     */
    public static List<VideoVo> getAllVideoFile(Context context) {

        String[] RECORDING_FORMAT = new String[]{
                "video/mp4", "video/3gp", "video/avi", "video/rmvb", "video/vob", "video/flv", "video/mkv", "video/mov", "video/mpg",};

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        BaseColumns._ID,
                        MediaStore.Video.VideoColumns.DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.TITLE,
                        MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.ARTIST,
                        MediaStore.Video.VideoColumns.ALBUM,
                        MediaStore.Video.VideoColumns.MIME_TYPE,
                        MediaStore.Video.VideoColumns.SIZE,
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED
                },
                null, null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            Logger.d("cursor is null");
            return null;
        }
        Logger.d("cursor size : " + cursor.getCount());
        List<VideoVo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                VideoVo video = new VideoVo();
                // Duration is read by index 3 of the projection, while the path and modification
                // time are looked up by column name.
                video.duration = cursor.getInt(3);
                video.vedioUrl = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // createTime keeps MediaStore's DATE_MODIFIED value, which counts seconds since
                // the epoch.
                video.createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                list.add(video);
            }
        } finally {
            cursor.close();
        }
        return list.size() > 0 ? list : null;
    }

    /**
     * Copies only when destFile does not exist yet, creating its parent directories first. Errors
     * are logged and swallowed, and both streams are closed in every case.
     */
    public static void copyAssetsFile(final Context context, final String sourceAssetFilePath, final File destFile) {
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = context.getAssets().open(sourceAssetFilePath);
                outputStream = new FileOutputStream(destFile);
                copyStream(inputStream, outputStream);
            } catch (Throwable e) {
                Logger.e("copyAssetsFileToCacheDir", e);
            } finally {
                closeStream(inputStream);
                closeStream(outputStream);
            }
        }
    }

    /**
     * Copies until read returns 0 or -1 and leaves both streams open; the caller is responsible
     * for closing them.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, count);
        }
    }

    /**
     * Accepts null. An IOException on close is printed, not thrown.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
