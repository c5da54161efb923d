/*
 * Shows the outcome of a photo authenticity check. onCreate sets up the share SDK and shows the
 * saved search photo from SearchTemp/temp.jpg, scaled to the screen. It then reads Percent from
 * entry 0 of the JsonCode extra to fill a percentage line and a matching remark. Two buttons get
 * listeners built with the same JSON. saveScreenshot writes the window content to
 * SearchTemp/firetemp.jpg, the file IboxActivity.shareResult uses for fire results when the source
 * is not 0.
 */
package com.prirelio.result;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.cynolin.prirelio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FireEyeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fireeyes_main);
        AbstractWeibo.initSDK(this);
        AbstractWeibo.shortLinkTransformationSetting(true);
        String jsonCode = getIntent().getStringExtra("JsonCode");
        TextView fire_percent = (TextView)findViewById(R.id.fire_percent_text);
        ImageView firereult = (ImageView)findViewById(R.id.fire_image);
        TextView secondtitle = (TextView)findViewById(R.id.fire_second_title);
        Button explorebutton = (Button)findViewById(R.id.button_ibox_fires);
        Bitmap photo = BitmapFactory.decodeFile(Environment.getDataDirectory().getPath()+ "/data/com.cynolin.prirelio/SearchTemp/temp.jpg");
        Bitmap tempPhoto = null;
        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On screens 320 px wide or narrower the photo is bounded to 150x150, and the explore
		// button gets a shorter label and a fixed 250 px width; larger screens use 310x300.
		if (dm.widthPixels <= 320)
		{
			tempPhoto = FindoutMain.scaleBitmap(photo, 150, 150);
			explorebutton.setText("查看搜索结果");
			ViewGroup.LayoutParams tempLayoutParams = explorebutton.getLayoutParams();
			tempLayoutParams.width = 250;
			explorebutton.setLayoutParams(tempLayoutParams);
			
		}
		else
		{
			tempPhoto = FindoutMain.scaleBitmap(photo, 310, 300);
		}
		
		firereult.setImageBitmap(tempPhoto);
        
        try {
			JSONArray array = new JSONArray(jsonCode);
			String percent = ((JSONObject)array.get(0)).getString("Percent");
			// Parsed before truncation, so the remark band uses the full value and only the
			// displayed text is shortened.
			Float percentlevel = Float.parseFloat(percent);
			
			// Keeps at most five characters, e.g. "87.654321" shows as "87.65"; shorter strings
			// are kept whole.
			if (percent.length()>=5)
			{
				percent = percent.substring(0, 5);
			}
			fire_percent.setText("照片可信度:"+percent+"%");
			
			// Bands are open on the left and closed on the right, in steps of 10: 87.65 falls in
			// (80, 90]. A value of 0 or less, or above 100, sets no remark, so the layout's own
			// text stays.
			if (percentlevel > 0 && percentlevel <=10)
			{
				secondtitle.setText("为什么!为什么要欺骗这么纯洁天真的我!!!");
			}
			else if (percentlevel > 10 && percentlevel <=20)
			{
				secondtitle.setText("哥们,这照片烂大街啦,只是你还没发现而已!");
			}
			else if (percentlevel > 20 && percentlevel <=30)
			{
				secondtitle.setText("呵呵,我只能呵呵了,不管你信不信,我反正不信!");
			}
			else if (percentlevel > 30 && percentlevel <=40)
			{
				secondtitle.setText("偶爸,醒醒吧,这肯定是网络上随便找的照片而已。");
			}
			else if (percentlevel > 40 && percentlevel <=50)
			{
				secondtitle.setText("知道真相的我眼泪掉下来..你怎么能这样对我!");
			}
			else if (percentlevel > 50 && percentlevel <=60)
			{
				secondtitle.setText("别回头,真的,哥迷恋的只是你的背影!!");
			}
			else if (percentlevel > 60 && percentlevel <=70)
			{
				secondtitle.setText("该不该相信呢,要不再扫描一次试试!");
			}
			else if (percentlevel > 70 && percentlevel <=80)
			{
				secondtitle.setText("如果有一天我变成流氓,请告诉别人,我纯真过…");
			}
			else if (percentlevel > 80 && percentlevel <=90)
			{
				secondtitle.setText("放心大胆的上吧，这个真实度可以放心的跟TA聊啦。");
			}
			else if (percentlevel > 90 && percentlevel <=100)
			{
				secondtitle.setText("啥也别说,太真了,百分百的原生态照片！");
			}
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Button buttonwants = (Button)findViewById(R.id.button4share2);
		buttonwants.setOnClickListener(new FireEyeDetailClickListener(this, jsonCode));
        explorebutton.setOnClickListener(new FireEyeMainClickListener(this, jsonCode));
    }

    // Saves the current window content to firetemp.jpg so it can be shared
    static void saveScreenshot(FireEyeActivity activity) {
        // Reads the decor view's drawing cache, so it captures what is drawn in this window and
        // leaves the cache enabled afterward. The directory and file are created if missing, and
        // an existing file is overwritten. Any failure is only printed.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = decorView.getDrawingCache();
        String dirPath = Environment.getDataDirectory().getPath() + "/data/com.cynolin.prirelio/SearchTemp/";
        try {
            File dir = new File(dirPath);
            String filePath = dirPath + "/firetemp.jpg";
            File file = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file);
            drawingCache.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
