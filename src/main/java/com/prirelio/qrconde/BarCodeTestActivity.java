package com.prirelio.qrconde;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;
import com.zxing.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BarCodeTestActivity extends Activity {
	EditText resultEdit;
	Button  copyButton;
	Button openBrowserButton;
	Button iboxButton;
	private ImageView qrImageView;

	ImageView titleImageView;
	TextView productNameView;
	String barcode ;
	boolean useAltSource = false;
	JSONObject productJson;
	byte[] imageBytes;
	Handler handler = null;
	final Runnable updateTask = new ProductInfoUpdater(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_main);
		this.handler = new Handler();
		
		resultEdit = (EditText) findViewById(R.id.et_qr_string);
		copyButton = (Button) findViewById(R.id.btn_copy);
		openBrowserButton = (Button) findViewById(R.id.btn_open_browser);
		titleImageView = (ImageView) findViewById(R.id.ern_title);
		productNameView = (TextView) findViewById(R.id.productName);
		this.iboxButton = (Button) findViewById(R.id.button_ibox_qr);
		
		startActivityForResult(new Intent(BarCodeTestActivity.this,
				CaptureActivity.class), 0);

		this.iboxButton.setOnClickListener(new IboxOpenListener(this));

		copyButton.setOnClickListener(new CopyTextListener(this));

		openBrowserButton.setOnClickListener(new OpenUrlListener(this));
		
	}
	final void showProduct()
	{
		try
		{
	        if(!useAltSource)
	        {
	            String s = (new StringBuilder("参考价格：")).append(productJson.getString("price")).append("元\n\u4F9B\u5E94\u5546\uFF1A").append(productJson.getString("supplier")).append("\n\u5382\u5546\uFF1A").append(productJson.getString("production")).toString();
	            resultEdit.setText(s);
	            titleImageView.setVisibility(4);
	            productNameView.setText((new StringBuilder("商品名:")).append(productJson.getString("name")).toString());
	        } 
	        else
	        {
	            String s1 = (new StringBuilder("参考价格：")).append(productJson.getString("price")).append("元\n\u5382\u5546\uFF1A").append(productJson.getString("fac_name")).append("\n\u5546\u54C1\u56FD\u522B\uFF1A").append(productJson.getString("guobie")).append("\n\u6CE8\u518C\u72B6\u6001\uFF1A").append(productJson.getString("fac_status")).toString();
	            resultEdit.setText(s1);
	            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	            titleImageView.setImageBitmap(bitmap);
	        }
	    }
		catch(Exception exception)
		{
			Log.e("ttJSONyype", exception.toString());
	        resultEdit.setText("获取失败！");
		}
	}
	
	final void lookupProduct()
	{
		try
		{
	        String s = httpPost("http://setup.3533.com/ean/index", "keyword", barcode);
	        JSONObject jsonobject = (JSONObject)(new JSONTokener(s)).nextValue();
	        productJson = jsonobject;
		}
		catch(Exception exception)
		{
			Log.e("ttJSONyype", exception.toString());
	        try
	        {
	        	useAltSource = true;
	            String s1 = httpPost("http://www.liantu.com/tiaoma/query.php", "ean", barcode);
	            JSONObject jsonobject1 = (JSONObject)(new JSONTokener(s1)).nextValue();
	            productJson = jsonobject1;
	            String s2 = productJson.getString("titleSrc");
	            HttpURLConnection httpurlconnection = (HttpURLConnection)(new URL(s2)).openConnection();
	            httpurlconnection.setConnectTimeout(5000);
	            httpurlconnection.setRequestMethod("GET");
	            int i = httpurlconnection.getResponseCode();
	            byte abyte0[] = null;
	            if(i == 200)
	            {
	                InputStream inputstream = httpurlconnection.getInputStream();
	                byte abyte1[] = readStream(inputstream);
	                abyte0 = abyte1;
	            }
	            else
	            {
	            	byte abyte2[] = null;
	            	
	            	abyte0 = abyte2;
	            }
	            imageBytes = abyte0;
	        }
	        catch(Exception exception1) { Log.e("ttJSONyype", exception1.toString()); }
		}
	}
	

	
	private static String httpPost(String s, String s1, String s2) {
		BufferedReader bufferedreader = null;
		try {
			HttpClient httpClient;
			HttpPost httpPost;
			List nameValuePairs;
			HttpResponse response;
			httpClient=new DefaultHttpClient();// 表示客户端
			httpPost=new HttpPost(s);
			nameValuePairs=new ArrayList();
			nameValuePairs.add(new BasicNameValuePair(s1, s2));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response=httpClient.execute(httpPost);// 发起request、
			bufferedreader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));// 本身内容还是流的形势，需要用buffer包装流、
			StringBuffer stringbuffer = new StringBuffer("");
			String s4 = System.getProperty("line.separator");
			String s5;
			while ((s5 = bufferedreader.readLine()) != null) {
				stringbuffer.append((new StringBuilder(String.valueOf(s5)))
						.append(s4).toString());
			}

			bufferedreader.close();
			s2 = stringbuffer.toString();
			Log.i("http post", s2);
			return s2;
		} catch (Exception exception) {
			Log.e("http post", exception.toString());

			return (String) "false";
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();// 这里一定要释放、
				} catch (IOException ioexception) {
					Log.e("http post", ioexception.toString());
				}
			}
		}
	}
	
	private static byte[] readStream(InputStream inputstream)
			throws IOException {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			byte abyte0[] = new byte[1024];
			do {
			int j = inputstream.read(abyte0);
			if (j == -1)
			break;
			bytearrayoutputstream.write(abyte0, 0, j);
			} while (true);
			inputstream.close();
			byte abyte1[] = bytearrayoutputstream.toByteArray();
			return abyte1;
			}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();

			barcode = bundle.getString("result");
			String barcodeFormat = bundle.getString("barcodeFormat");
			Log.e("tttttttyyyyyyyyyype", barcodeFormat);
			resultEdit.setText(barcode);

			GlobalVarClass globalVar = (GlobalVarClass) getApplication();
			qrImageView = (ImageView) findViewById(R.id.qr_scan);
			qrImageView.setImageBitmap(globalVar.cropBitmap);
			DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mScreenHeight = dm.heightPixels;
            if(mScreenHeight<=480){
            	ViewGroup.LayoutParams parm = qrImageView.getLayoutParams();
            	parm.height = 100;  
            	parm.width = 100;  //获取布局参数，设置宽度  
            	qrImageView.setLayoutParams(parm); //将设置好宽度的布局设置给imageview  
            }
			
			// 扫描图像的不同结果显示不同的内容
			if(barcodeFormat.equals("QR_CODE"))
			{
				titleImageView.setVisibility(View.GONE);
				this.iboxButton.setVisibility(View.GONE);
			}
			else
			{
				openBrowserButton.setVisibility(View.GONE);
				// look up the product on a background thread, then show it
				new ProductLookupThread(this).start();
			}
			
		} else {
			finish();
		}

	}
}
