/*
 * Screen that launches a scanner when created, shows the decoded text, and for codes that are not
 * QR looks up product details over HTTP. The lookup runs on a background thread in lookupProduct,
 * which fills productJson, useAltSource and imageBytes; that thread then posts updateTask, so
 * showProduct reads those fields on the UI thread. A QR result keeps the browser button for
 * opening the text as a link instead. Cancelling the scan finishes the activity.
 */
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
import org.apache.http.NameValuePair;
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
	/**
	 * Set to true once the first lookup fails and the second source is tried; it decides which
	 * fields showProduct reads and whether it decodes an image.
	 */
	boolean useAltSource = false;
	/**
	 * Response from whichever source parsed; null until a lookup succeeds, and also read by
	 * IboxOpenListener.
	 */
	JSONObject productJson;
	/**
	 * Title image from the second source, or null when its image request returns a status other
	 * than 200.
	 */
	byte[] imageBytes;
	/**
	 * Created in onCreate on the UI thread, so work posted to it from the lookup thread runs
	 * there.
	 */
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
		
		// The scan result arrives in onActivityResult only after this method returns, so wiring
		// the listeners below is still in time.
		startActivityForResult(new Intent(BarCodeTestActivity.this,
				CaptureActivity.class), 0);

		this.iboxButton.setOnClickListener(new IboxOpenListener(this));

		copyButton.setOnClickListener(new CopyTextListener(this));

		openBrowserButton.setOnClickListener(new OpenUrlListener(this));
		
	}
	/**
	 * Runs on the UI thread through updateTask. A missing JSON field, a null productJson or a null
	 * imageBytes throws, and the catch replaces the text with a failure message.
	 */
	final void showProduct()
	{
		try
		{
	        if(!useAltSource)
	        {
	            resultEdit.setText("参考价格：" + productJson.getString("price") + "元\n\u4F9B\u5E94\u5546\uFF1A" + productJson.getString("supplier") + "\n\u5382\u5546\uFF1A" + productJson.getString("production"));
	            // This branch has no image to show, so the title image view is hidden.
	            titleImageView.setVisibility(View.INVISIBLE);
	            productNameView.setText("商品名:" + productJson.getString("name"));
	        } 
	        else
	        {
	            resultEdit.setText("参考价格：" + productJson.getString("price") + "元\n\u5382\u5546\uFF1A" + productJson.getString("fac_name") + "\n\u5546\u54C1\u56FD\u522B\uFF1A" + productJson.getString("guobie") + "\n\u6CE8\u518C\u72B6\u6001\uFF1A" + productJson.getString("fac_status"));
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
	
	/**
	 * Called on the lookup thread; it does blocking network I/O and writes the fields that
	 * showProduct reads afterwards.
	 */
	final void lookupProduct()
	{
		try
		{
	        String answer = httpPost("http://setup.3533.com/ean/index", "keyword", barcode);
	        // When a request fails, httpPost returns "false", which the tokener parses as a
	        // Boolean; the cast then throws ClassCastException and control moves to the second
	        // source. A response that is not a JSON object also fails the cast.
	        productJson = (JSONObject)(new JSONTokener(answer)).nextValue();
		}
		catch(Exception exception)
		{
			Log.e("ttJSONyype", exception.toString());
	        try
	        {
	        	// Set before the request, so showProduct takes the second-source layout even if
	        	// this block fails too.
	        	useAltSource = true;
	            String answer = httpPost("http://www.liantu.com/tiaoma/query.php", "ean", barcode);
	            productJson = (JSONObject)(new JSONTokener(answer)).nextValue();
	            String imageUrl = productJson.getString("titleSrc");
	            HttpURLConnection connection = (HttpURLConnection)(new URL(imageUrl)).openConnection();
	            connection.setConnectTimeout(5000);
	            connection.setRequestMethod("GET");
	            // Any status other than 200 leaves imageBytes null, and showProduct then takes its
	            // failure path.
	            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
	            {
	                imageBytes = readStream(connection.getInputStream());
	            }
	            else
	            {
	            	imageBytes = null;
	            }
	        }
	        catch(Exception exception1) { Log.e("ttJSONyype", exception1.toString()); }
		}
	}
	

	
	/**
	 * Sends one form-encoded key/value pair by POST and returns the body with every line ended by
	 * the platform line separator. On any exception it logs and returns the string "false" instead
	 * of throwing, so callers have to tell that apart from a real body.
	 */
	private static String httpPost(String url, String key, String value) {
		BufferedReader bufferedreader = null;
		try {
			HttpClient httpClient;
			HttpPost httpPost;
			List<NameValuePair> nameValuePairs;
			HttpResponse response;
			httpClient=new DefaultHttpClient();// 表示客户端
			httpPost=new HttpPost(url);
			nameValuePairs=new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(key, value));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response=httpClient.execute(httpPost);// 发起request、
			bufferedreader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));// 本身内容还是流的形势，需要用buffer包装流、
			StringBuffer stringbuffer = new StringBuffer("");
			String lineSeparator = System.getProperty("line.separator");
			String line;
			while ((line = bufferedreader.readLine()) != null) {
				stringbuffer.append(line + lineSeparator);
			}

			bufferedreader.close();
			String answer = stringbuffer.toString();
			Log.i("http post", answer);
			return answer;
		} catch (Exception exception) {
			Log.e("http post", exception.toString());

			return "false";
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
	
	/**
	 * Copies the stream into a byte array in chunks of up to 1024 bytes until read returns -1,
	 * then closes the stream; for example, a 2500-byte body may take reads of 1024, 1024 and 452
	 * bytes.
	 */
	private static byte[] readStream(InputStream inputstream)
			throws IOException {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			do {
			int count = inputstream.read(buffer);
			if (count == -1)
			break;
			bytearrayoutputstream.write(buffer, 0, count);
			} while (true);
			inputstream.close();
			return bytearrayoutputstream.toByteArray();
			}

	/**
	 * Handles the scanner's reply; any result code other than RESULT_OK, such as a cancel,
	 * finishes the screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();

			// The scanner returns the decoded text under "result" and its format name under
			// "barcodeFormat"; the text is kept in barcode for the lookup.
			barcode = bundle.getString("result");
			String barcodeFormat = bundle.getString("barcodeFormat");
			Log.e("tttttttyyyyyyyyyype", barcodeFormat);
			resultEdit.setText(barcode);

			GlobalVarClass globalVar = (GlobalVarClass) getApplication();
			qrImageView = (ImageView) findViewById(R.id.qr_scan);
			// The cropped scan image is read from the shared application object.
			qrImageView.setImageBitmap(globalVar.cropBitmap);
			DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mScreenHeight = dm.heightPixels;
            // On displays 480 pixels tall or less, the scan preview is shrunk to 100 by 100
            // pixels.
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
