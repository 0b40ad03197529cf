/*
 * Converts between emoticon codes in message text and the images drawn for them. faceFiles and
 * faceCodes are parallel arrays: the asset at index i under the face folder draws code i.
 * createFaceSpan and insertFace put a code backed by its image into an EditText. parseFaces splits
 * stored text back into plain-text parts and emoticon parts for display.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.PartContentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtils
{
	/**
	 * Must keep the same length and order as faceCodes; both hold 32 entries, and the numbering
	 * jumps from 1031 to 1035.
	 */
	public static String[] faceFiles = {
			"bq1001.png",
			"bq1002.png",
			"bq1003.png",
			"bq1004.png",
			"bq1005.png",
			"bq1006.png",
			"bq1007.png",
			"bq1008.png",
			"bq1009.png",
			"bq1010.png",
			"bq1011.png",
			"bq1012.png",
			"bq1013.png",
			"bq1014.png",
			"bq1015.png",
			"bq1016.png",
			"bq1017.png",
			"bq1018.png",
			"bq1019.png",
			"bq1020.png",
			"bq1021.png",
			"bq1022.png",
			"bq1023.png",
			"bq1024.png",
			"bq1025.png",
			"bq1026.png",
			"bq1027.png",
			"bq1028.png",
			"bq1029.png",
			"bq1030.png",
			"bq1031.png",
			"bq1035.png"
	};
	public static String[] faceCodes = {
			"BQ1001", "BQ1002", "BQ1003", "BQ1004", "BQ1005", "BQ1006", "BQ1007", "BQ1008", "BQ1009", "BQ1010", "BQ1011",
			"BQ1012", "BQ1013", "BQ1014", "BQ1015", "BQ1016", "BQ1017", "BQ1018", "BQ1019", "BQ1020", "BQ1021", "BQ1022",
			"BQ1023", "BQ1024", "BQ1025", "BQ1026", "BQ1027", "BQ1028", "BQ1029", "BQ1030", "BQ1031", "BQ1035" };
	/**
	 * Maps each code to itself and serves only for membership tests.
	 */
	private static Map<String, String> faceCodeMap = buildCodeMap();

	public static SpannableString createFaceSpan( Context context, int pos )
	{
		SpannableString spanString = null;
		try
		{
			// The index wraps: with 32 entries, pos 33 selects index 1, which is bq1002.png and
			// BQ1002.
			String file = faceFiles[pos % faceFiles.length];
			Bitmap bitmap = CommonUtils.loadAssetBitmap( context, "face" + File.separator + file );
			if( bitmap != null )
			{
				ImageSpan span = new ImageSpan( context, bitmap );
				Drawable drawable = span.getDrawable();
				if( drawable != null )
				{
					drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
				}
				// The span covers the whole code text, so the EditText holds the code characters
				// while showing the image. null is returned when the asset fails to load.
				spanString = new SpannableString( faceCodes[pos % faceCodes.length] );
				spanString.setSpan( span, 0, faceCodes[pos % faceCodes.length].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return spanString;
	}

	public static String faceNameToCode( String name )
	{
		String retCode = null;
		try
		{
			if( !TextUtils.isEmpty( name ) )
			{
				// Linear search of the file names; returns null for an empty name or for a name
				// that is not listed.
				for( int i = 0; i < faceFiles.length; i++ )
				{
					if( name.equals( faceFiles[i] ) )
					{
						return faceCodes[i];
					}
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return retCode;
	}

	public static Map<String, String> buildCodeMap()
	{
		Map<String, String> codeMap = new HashMap<String, String>();
		for( int i = 0; i < faceCodes.length; i++ )
		{
			codeMap.put( faceCodes[i], faceCodes[i] );
		}
		return codeMap;
	}

	public static void insertFace( EditText editText, SpannableString spanString )
	{
		try
		{
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			// With no selection the span is appended at the end of the text.
			if( start < 0 )
			{
				start = editText.getText().length();
				if( start < 0 )
					start = 0;
			}
			editable.insert( start, spanString );
			// Setting the editable back refreshes the view; the caret is then placed just after
			// the inserted code.
			editText.setText( editable );
			start += spanString.length();
			if( start < 0 )
				start = 0;
			editText.setSelection( start );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	// 从内容中分析出表情
	public static List<PartContentBean> parseFaces( String content )
	{
		// Parts use parttype 1 for plain text in msg and 5 for an emoticon whose code is in img.
		// Trace for "hiBQ1001xBQ10": first text "hi", then face BQ1001, then text "x". The
		// trailing "BQ10" fails the six-character pattern and is emitted as text. That leaves an
		// empty string, whose indexOf is -1, so a last text part with an empty msg is added.
		List<PartContentBean> listMsg = new ArrayList<PartContentBean>();
		try
		{
			if( !TextUtils.isEmpty( content ) && content.contains( "BQ10" ) )
			{
				String name = null;
				Map<String, String> bqMap = buildCodeMap();
				Pattern p3 = Pattern.compile( "^BQ10[0-9][0-9]" ); // 用于判断表达开头
				while( true )
				{
					// Each pass removes the text before the next BQ10, one whole code or four
					// characters, or it ends the loop, so content gets shorter every time round.
					int pos = content.indexOf( "BQ10" );
					if( pos > 0 )
					{
						name = content.substring( 0, pos );
						content = content.substring( pos );
						PartContentBean bean = new PartContentBean();
						bean.parttype = 1;
						bean.msg = name;
						bean.height = 0;
						bean.width = 0;
						bean.size = 0;
						bean.img = "";
						listMsg.add( bean );
					}
					else if( pos == 0 )
					{
						boolean founded = false;
						Matcher m = p3.matcher( content );
						if( m.find() )
						{
							name = m.group( 0 );
							// A code that fits the pattern but is not listed, such as BQ1032, is
							// handled by the text branch below.
							if( bqMap.containsKey( name ) )
							{
								founded = true;
							}
						}
						if( founded )
						{
							content = content.substring( name.length() );
							PartContentBean bean = new PartContentBean();
							bean.parttype = 5;
							bean.msg = "";
							bean.height = 0;
							bean.width = 0;
							bean.size = 0;
							bean.img = name;
							listMsg.add( bean );
						}
						else
						{
							if( content.length() >= 4 )
							{
								// Only BQ10 itself is taken as text, so "BQ1032" yields text
								// "BQ10" and the loop continues on "32".
								name = content.substring( 0, 4 );
								content = content.substring( 4 );
								PartContentBean bean = new PartContentBean();
								bean.parttype = 1;
								bean.msg = name;
								bean.height = 0;
								bean.width = 0;
								bean.size = 0;
								bean.img = "";
								listMsg.add( bean );
							}
							else
							{
								PartContentBean bean = new PartContentBean();
								bean.parttype = 1;
								bean.msg = content;
								bean.height = 0;
								bean.width = 0;
								bean.size = 0;
								bean.img = "";
								listMsg.add( bean );
								break;
							}
						}
					}
					else
					{
						PartContentBean bean = new PartContentBean();
						bean.parttype = 1;
						bean.msg = content;
						bean.height = 0;
						bean.width = 0;
						bean.size = 0;
						bean.img = "";
						listMsg.add( bean );
						break;
					}
				}
			}
			else
			{
				// Content that is empty, null or has no BQ10 becomes a single text part holding it
				// unchanged.
				PartContentBean bean = new PartContentBean();
				bean.parttype = 1;
				bean.msg = content;
				bean.height = 0;
				bean.width = 0;
				bean.size = 0;
				bean.img = "";
				listMsg.add( bean );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return listMsg;
	}
}
