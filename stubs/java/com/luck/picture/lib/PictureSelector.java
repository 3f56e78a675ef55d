package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (not served): a plain image picker. openGallery(...).forResult
 * asks the system for images (ACTION_GET_CONTENT); obtainMultipleResult turns the files or content
 * the picker hands back into LocalMedia, compressed with Luban when the selection asked for it.
 */
public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * Reads the images of a picker result, at most the chosen maximum; one that can't be read is
     * left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Options come from the last started selection, not from the result intent as in the
        // library, so any result is read with the latest selection's limits.
        PictureSelectionModel selection = PictureSelectionModel.last;
        if (data == null || selection == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= selection.maxSelectNum) {
                break;
            }
            LocalMedia media = selection.read(uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }
}
