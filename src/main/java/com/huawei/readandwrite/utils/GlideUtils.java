package com.huawei.readandwrite.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.GlideCircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

public class GlideUtils {

    /**
     * 加载网络图片到ImageView
     *
     * @param mContext
     * @param mImageView
     * @param url
     */
    public static void glideUrlToImage(Context mContext, ImageView mImageView, String url) {
        // Loads through Picasso, not Glide, and ignores mContext. A null ImageView is skipped.
        if (mImageView != null) {
            Picasso.get().load(url).into(mImageView);
        }

    }

    /**
     * 加载网络ImageView封装
     *
     * @param mContext
     * @param mImageView
     * @param url
     * @param deftImgID  默认图片ID
     */
    public static void glideUrlToImage(Context mContext, ImageView mImageView, String url, int deftImgID) {
        // The same drawable shows while loading and on failure.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(deftImgID)
                .error(deftImgID);
        // Glide.with ties the request to the lifecycle of mContext.
        Glide.with(mContext)
                .load(url)
                .apply(mRequestOptions)
                .into(mImageView);
    }

    /**
     * 圆形图片
     *
     * @param mContext
     * @param mUrl
     * @param mImageView
     */
    public static void glidePhoto(Context mContext, String mUrl, ImageView mImageView) {
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform();
        // No placeholder is set, so the view stays as it is until the circular image or the
        // default head appears.
        RequestOptions mRequestOptions = new RequestOptions()
                .error(R.mipmap.icon_defaut_head)
                .transform(glideCircleTransform);
        Glide.with(mContext)
                .load(mUrl)
                .apply(mRequestOptions)
                .into(mImageView);
    }

    public static void glidePhoto(Context mContext, Uri mUrl, ImageView mImageView) {
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform();
        RequestOptions mRequestOptions = new RequestOptions()
                .error(R.mipmap.icon_defaut_head)
                .transform(glideCircleTransform);
        Glide.with(mContext)
                .load(mUrl)
                .apply(mRequestOptions)
                .into(mImageView);
    }

    /**
     * 加载本地图片到ImageView
     *
     * @param mContext
     * @param mImageView
     * @param mFile
     */
    public static void glideLocalFileToImage(Context mContext, ImageView mImageView, File mFile) {
        // No placeholder or error image is set, so a failed load leaves the view unchanged. The
        // file's last change is part of the cache key, so a file written anew under the same path shows.
        Glide.with(mContext).load(mFile).apply(RequestOptions.signatureOf(new ObjectKey(mFile.lastModified()))).into(mImageView);
    }

}
