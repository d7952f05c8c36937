/*
 * Validates and sends a user comment for one article. refreshVerifyCode makes and shows a local
 * four-digit code, and submitComment checks the input against it before issuing a GET request. The
 * submitting flag blocks duplicate sends; it is cleared by the success or error listener.
 */
package com.evvitec.android.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evvitec.android.util.ApiUrl;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.view.ArticleView;

import java.util.Random;

/**
 * 评论提交控制器
 */
public class CommentSubmitter {
	ArticleView view;
	private String verifyCode;
	private String articleId;
	
	private RequestQueue requestQueue;
	
	boolean submitting = false;

	Context context;

	public CommentSubmitter(ArticleView view, String articleId) {
		this.view = view;
		this.articleId = articleId;
		this.context = view.getHostActivity().getApplicationContext();
		this.requestQueue = Volley.newRequestQueue(context);
	}
	
	/**
	 * Each digit is drawn independently from 0 to 9, so leading zeros are kept, as in "0371"; size
	 * 0 gives an empty string.
	 */
	private String randomDigits(int size){
		StringBuilder num = new StringBuilder();
		String numBase = "0123456789";
		Random rand = new Random();
		for(int i=0;i<size;i++){
			num.append(numBase.charAt(rand.nextInt(numBase.length())));
		}
		return num.toString();
	}
	
	private void sendComment(String articleSid,String comment){
		// Set before the request is queued so a second tap is refused until a listener clears the
		// flag.
		submitting = true;
		
		String url = ApiUrl.getCommentUrl(articleSid, comment);
    	StringRequest request = new StringRequest(
    			Request.Method.GET,
    			url, 
    			new CommentSubmitListener(this), 
    			new CommentSubmitErrorListener(this));
		requestQueue.add(request);
	}
	
	public void refreshVerifyCode(){
		verifyCode = randomDigits(4);
		view.showVerifyCode(verifyCode);
	}

	/**
	 * The checks run in a fixed order: already sending, empty text, empty code, wrong code, no
	 * network. The first failing check shows its message and returns without sending.
	 * refreshVerifyCode must have run first; otherwise verifyCode is null and every code entered
	 * is reported as wrong.
	 */
	public void submitComment(String commentText, String inputVerifyCode) {
		if(submitting){
			NetworkUtil.showToast(context, "正在提交中");
			return;
		}
		if (commentText.equals("")) {
			NetworkUtil.showToast(context, "请输入评论内容");
			return;
		}
		if (inputVerifyCode.equals("")) {
			NetworkUtil.showToast(context, "请输入验证码");
			return;
		}
		// The comparison is exact and case-sensitive, so surrounding spaces make a correct code
		// fail.
		if (!inputVerifyCode.equals(verifyCode)) {
			NetworkUtil.showToast(context, "请输入正确的验证码");
			return;
		}
		
		if(!NetworkUtil.isNetworkAvailable(context)){
			NetworkUtil.showToast(context, "无网络连接,请连接网络后重试");
			return;
		}
		view.showLoading();
		sendComment(articleId, commentText);
	}
	
}
