/*
 * Counts down a timeout on a java.util.Timer and reports through a Handler. start() resets the
 * count and ticks at once, then every 3000 ms; check() marks the result used. If check() comes
 * first, the next tick sends TIME_BREAK; if the count reaches zero first, TIME_OUT is sent and
 * later check() calls return false.
 */
package com.android.okehome.other;

import android.os.Handler;
import android.os.Message;

import com.android.okehome.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeChecker {
	public static final int TIME_BREAK = 900;//表示计时中断；
	public static final int TIME_OUT = 901;//表示计时器超时。
	private int hodingTime = 0;
	private final int copyTime;
	private Handler handler = null;
	private int flag = 0; //0代表数据未使用，1代表已超时的数据
	
	public TimeChecker(Handler h , int time){
		this.hodingTime = time;
		this.handler = h ;
		this.copyTime=time;
		flag = 0;
	}
	
	public void start(){
		flag = 0;
		hodingTime = copyTime;
		final Timer time = new Timer();
		time.schedule(new TimerTask() {
			@Override
			public void run() {
				// With time 3, the ticks at 0, 3 and 6 s decrement the count to 0, and the tick at
				// 9 s sends TIME_OUT.
				if(hodingTime != 0){
					if (flag==1) {
						time.cancel();
						Message m = new Message();
						m.what=TIME_BREAK;
						handler.sendMessage(m);
						LogUtils.i("TimeChecker", "计时中断。");
					}else {
						LogUtils.i("TimeChecker", "继续计时："+hodingTime);
						hodingTime--;
					}
				}else{
					time.cancel();
					if (flag!=1) {
						flag=1;
						Message m = new Message();
						m.what=TIME_OUT;
						handler.sendMessage(m);
					}
				}
			}
		}, 0,2*1500);
	}
	
	public boolean check(){
		if (flag == 0) {
			flag = 1;
			LogUtils.i("TimeChecker", "数据使用");
			return true;
		}else
		if (flag == 1) {
			LogUtils.i("TimeChecker", "已超时数据不使用");
			return false;
		}
		return false;
	}
}
