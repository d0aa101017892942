// Replaces EasyPhotos' AlbumBuilder (not served). The album screen is a plain stand-in: start() opens the
// system picker (ACTION_GET_CONTENT) from a headless fragment and hands the picked items to the callback as
// Photo objects, or calls onCancel.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Keeps the selection limits in the static Setting fields and, on start, shows the system document
 * picker from a headless fragment instead of the library's own album screen, copying a picked item
 * to the app cache when no readable file path is known for it.
 */
public class AlbumBuilder {
    private static final String TAG = "com.huantansheng.easyphotos";

    private final FragmentActivity activity;
    private final ImageEngine imageEngine;

    /**
     * useWidth is ignored and imageEngine is only kept, since the system picker draws its own
     * thumbnails.
     */
    public AlbumBuilder(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
        // Stored only; the system picker shown here offers no camera entry.
        Setting.isShowCamera = isShowCamera;
    }

    /** Up to videoCount videos and pictureCount pictures (singleType: one kind per pick). */
    public AlbumBuilder complexSelector(boolean singleType, int videoCount, int pictureCount) {
        Setting.videoCount = videoCount;
        Setting.pictureCount = pictureCount;
        Setting.count = singleType ? Math.max(videoCount, pictureCount) : videoCount + pictureCount;
        return this;
    }

    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        Setting.showOriginalMenu = true;
        Setting.selectedOriginal = isChecked;
        Setting.originalMenuUsable = usable;
        Setting.originalMenuUnusableHint = unusableHint;
        return this;
    }

    public void start(SelectCallback callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, TAG).commitNow();
        fragment.pick();
    }

    /** Headless fragment that runs the system picker and reports its result. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x3e8;
        SelectCallback callback;

        void pick() {
            boolean pictures = Setting.pictureCount != 0;
            boolean videos = Setting.videoCount > 0;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(pictures && videos ? "*/*" : videos ? "video/*" : "image/*");
            if (pictures && videos) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Setting.count > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            SelectCallback target = callback;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (target == null) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    // The system picker cannot enforce separate video and picture limits, so only
                    // the total count caps the result and items past it are dropped in order.
                    if (photos.size() >= Math.max(1, Setting.count)) {
                        break;
                    }
                    Photo photo = toPhoto(requireContext(), uri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
            if (photos.isEmpty()) {
                target.onCancel();
            } else {
                // No original toggle is shown, so the flag given to setOriginalMenu comes back
                // unchanged.
                target.onResult(photos, Setting.selectedOriginal);
            }
        }

        /** The item as a Photo whose path is a readable file (the media file, or a copy in the cache). */
        private static Photo toPhoto(Context context, Uri uri) {
            ContentResolver resolver = context.getContentResolver();
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
                File file = new File(uri.getPath());
                return new Photo(file.getName(), Uri.fromFile(file), file.getPath(), null, file.length());
            }
            String name = null;
            String dataPath = null;
            long size = 0;
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0) {
                        size = cursor.getLong(sizeIndex);
                    }
                    if (dataIndex >= 0) {
                        dataPath = cursor.getString(dataIndex);
                    }
                }
            } catch (RuntimeException ignored) {
                // A provider that cannot be queried still has its stream read below.
            }
            if (name == null) {
                name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "picked";
            }
            String type = resolver.getType(uri);
            if (dataPath != null && new File(dataPath).canRead()) {
                return new Photo(name, uri, dataPath, type, size);
            }
            File dir = new File(context.getCacheDir(), "easyphotos");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File copy = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                return null;
            }
            return new Photo(name, uri, copy.getPath(), type, copy.length());
        }
    }
}
