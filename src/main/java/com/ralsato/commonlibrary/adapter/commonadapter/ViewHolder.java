/*
 * Wraps one inflated list-item layout so an adapter can reuse it. get either inflates a new layout
 * or reads the holder back from a recycled view's tag. getView caches each child it finds by id,
 * so each id is looked up with findViewById only once per holder. The setters fetch a child
 * through that cache, update it and return the holder so calls can be chained.
 */
package com.ralsato.commonlibrary.adapter.commonadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

@SuppressWarnings("unchecked")
public class ViewHolder {

    public Context context;
    public final SparseArray<View> views;
    public View convertView;


    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.context = context;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets get recover it when the adapter later passes
        // this view back as convertView.
        convertView.setTag(this);
    }


    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A non-null convertView must have been inflated by this class, or the cast fails.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView(){
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so T is whatever the caller assigns to, and a mismatched id and
        // type fails with ClassCastException at that assignment.
        return (T) view;
    }

    public ViewHolder setCheckBoxState(int viewId, boolean isChecked, View.OnClickListener listener){
        CheckBox cb = getView(viewId);
        cb.setChecked(isChecked);
        cb.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText(int textId, String text) {
        TextView textView = getView(textId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageBitmap(int imageId, Bitmap bitmap) {
        ImageView imgView = getView(imageId);
        imgView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageByUrl(int imageId, String url) {
        ImageView imgView = getView(imageId);
        // Glide loads the url asynchronously and sets the image when it arrives.
        Glide.with(context).load(url).into(imgView);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableRes){
        ImageView imgView = getView(viewId);
        imgView.setImageResource(drawableRes);
        return this;
    }

}
