/*
 * Lists the images in the search answer kept on the application object, each with a thumbnail and
 * a size. onCreate fills three parallel arrays from the JSON array and hands the thumbnail URLs
 * and sizes to ImageListAdapter. Full-size URLs stay in realUrls at the same indexes for the item
 * click listener, which receives this activity. onDestroy clears the adapter's image cache, and a
 * RESULT_OK return redraws the list.
 */
package com.prirelio.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cynolin.prirelio.R;
import com.prirelio.listview.ImageListAdapter;
import com.prirelio.main.GlobalVarClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class OriginalPicMain extends Activity {  
    ImageListAdapter adapter;  
    ListView listView;
    
    String[] realUrls;//原图下载路径
    
    private AdapterView.OnItemClickListener itemClickListener = new OriginalPicItemClickListener(this);
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.originalpic);
		
		ImageView nofindImageView = (ImageView) findViewById(R.id.nofind_imageView1);
        
        try {
			GlobalVarClass gv = (GlobalVarClass) getApplication();
			
			// All three arrays are sized by pendingAction. If more entries have a real Size than
			// that, the index runs past the end, and the catch leaves the list without an adapter.
			String[] size = new String[gv.pendingAction];
			String[] imageURL = new String[gv.pendingAction];
			realUrls = new String[gv.pendingAction];
			
			// With zero, the no-results image stays visible.
			if(gv.pendingAction != 0) {
				nofindImageView.setVisibility(View.GONE);	
			}
			
			JSONArray jArray = new JSONArray(gv.imagePath);
			
			int num = 0;
			// Starts at 1, so element 0 is never listed. Entries whose Size is the string "null"
			// are skipped without using an index. Example: elements 1 and 3 with sizes and element
			// 2 with "null" fill indexes 0 and 1.
			for(int i = 1; i < jArray.length(); i++){
				JSONObject tempObject = (JSONObject) jArray.get(i);
				
				if (!tempObject.getString("Size").equals("null")) {
					size[num] = tempObject.getString("Size");
					imageURL[num] = tempObject.getString("ImageTinyURL");
					realUrls[num] = tempObject.getString("ImageRealURL");
					num++;
				}
			}
			listView = (ListView) findViewById(R.id.list);
			adapter = new ImageListAdapter(this, imageURL, size);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onDestroy()  
    {  
        // Both stay null when onCreate failed to read the stored answer.
        if (adapter != null) {
            adapter.imageLoader.clearCache();  
            listView.setAdapter(null);  
        }
        super.onDestroy();  
    }  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("返回");
		switch (resultCode) {
		case RESULT_OK:
		    adapter.notifyDataSetChanged();  
			break;
		}
	}

}
