/*
 * Feeds a grid of face images: each name is loaded from the assets face folder and cached in
 * RichContentBuilder's shared bitmap cache under its face code, and the last cell shows a delete
 * icon. getView reuses cells through a FaceViewHolder kept in the view tag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter {

	private List<String> faces;
	private Context context;
	private LayoutInflater inflater;

	public FaceGridAdapter(Context c, List<String> fs) {
		context = c;
		inflater = LayoutInflater.from(c);
		this.faces = fs;
	}

	/**
	 * 根据位置，获取表情的路径
	 * 
	 * @param position
	 * @return
	 */
	public String getFacePath(int position) {
		return faces.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero items.
		return (faces == null) ? 0 : faces.size();
	}

	@Override
	public Object getItem(int position) {
		return getFacePath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder;

		if (convertView == null) {
			holder = new FaceViewHolder(this);
			convertView = inflater.inflate(R.layout.face_expression, null);
			holder.image = (ImageView) convertView.findViewById(R.id.id_face);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}

		// 最后一项是删除按钮
		if (position == 0 || position != faces.size() - 1) {
			String faceName = faces.get(position);
			String code = FaceUtils.faceNameToCode(faceName);

			String path = "face" + File.separator + faceName;

			Bitmap bitmap = null;
			try {
				// A cached entry is reused without reloading, only non-null loaded bitmaps are
				// cached, and both paths set density 240.
				if (RichContentBuilder.faceBitmapCache.containsKey(code)) {
					bitmap = RichContentBuilder.faceBitmapCache.get(code);
					if (bitmap != null) {
						bitmap.setDensity(240);
					}
				} else {
					bitmap = CommonUtils.loadAssetBitmap(context, path);
					if (bitmap != null) {
						bitmap.setDensity(240);
						RichContentBuilder.faceBitmapCache.put(code, bitmap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no bitmap, the ImageView is left as it is, so a recycled cell keeps its earlier
			// image.
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			}
		} else {
			holder.image.setImageResource(R.drawable.community_ico_delete_expression);
		}

		return convertView;
	}

}
