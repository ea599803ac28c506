/*
 * Speaks a transaction amount by queuing short prerecorded clips on a shared SoundPool.
 * initSoundPool must run first to load the clips. moneyToVoice checks the amount string, turns the
 * integer digits into digit and place-unit indices with getIntegerPart, adds a dot and the decimal
 * digits from getDecimalPart, then a final yuan index. playBiz plays the transaction-type clip at
 * once, and playMoney schedules the amount clips on the static Handler to start after that clip's
 * length. The pool, handler and both maps are static and shared by the singleton.
 */
package com.rc.rcandroidapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.rc.rcandroidapp.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Stack;

public class TextToSpeechUtil {

	private static SoundPool soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 5);
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * that thread must have one; every clip is posted to it.
	 */
	private static Handler handler = new Handler();
	private static TextToSpeechUtil textToSpeechUtil = null;

	/*
	 * 交易编码 -> 业务语音文件
	 */
	public static HashMap<String, Integer> BIZ_FILE = new HashMap<String, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put("KZFH800010", 19);
			put("KZFH820013", 20);
			put("KZFH850013", 17);
			put("KZFH863013", 21);
			put("KZFH863213", 21);
		}
	};
	/*
	 * 业务语音文件 -> 播放时长（秒）
	 */
	public static HashMap<Integer, Integer> BIZ_FILE_SECOND = new HashMap<Integer, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put(19, 3);
			put(20, 3);
			put(17, 2);
			put(21, 2);
			put(21, 2);
		}
	};

	private TextToSpeechUtil() {
	}

	public synchronized static TextToSpeechUtil getInstance() {
		if (textToSpeechUtil == null) {
			textToSpeechUtil = new TextToSpeechUtil();
		}
		return textToSpeechUtil;
	}

	/*
	 * 初始化声音池
	 */
	public static void initSoundPool(Context context) {
		// Indices used elsewhere follow this load order: numberType gives 1 to 10 for the digit
		// clips, 11 to 14 are the ten, hundred, thousand and ten-thousand units, 15 is the dot and
		// 16 is yuan.
		if (soundPool == null) {
			soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 5);
		}
		soundPool.load(context, R.raw.tts_0, 1);// 零
		soundPool.load(context, R.raw.tts_1, 1);// 壹
		soundPool.load(context, R.raw.tts_2, 1);// 贰
		soundPool.load(context, R.raw.tts_3, 1);// 叁
		soundPool.load(context, R.raw.tts_4, 1);// 肆
		soundPool.load(context, R.raw.tts_5, 1);// 伍
		soundPool.load(context, R.raw.tts_6, 1);// 陆
		soundPool.load(context, R.raw.tts_7, 1);// 柒
		soundPool.load(context, R.raw.tts_8, 1);// 捌
		soundPool.load(context, R.raw.tts_9, 1);// 玖
		soundPool.load(context, R.raw.tts_ten, 1);// 拾
		soundPool.load(context, R.raw.tts_hundred, 1);// 佰
		soundPool.load(context, R.raw.tts_thousand, 1);// 仟
		soundPool.load(context, R.raw.tts_ten_thousand, 1);// 万
		soundPool.load(context, R.raw.tts_dot, 1);// 点
		soundPool.load(context, R.raw.tts_yuan, 1);// 元
		soundPool.load(context, R.raw.tts_mpos, 1);
		soundPool.load(context, R.raw.tts_premoney, 1);
		soundPool.load(context, R.raw.tts_qr_card, 1);
		soundPool.load(context, R.raw.tts_qr_balance, 1);
		soundPool.load(context, R.raw.tts_samecard, 1);
	}

	/*
	 * 播放交易语音 biz 为交易编码
	 */
	public void moneyToVoice(String money, String biztype) {
		// Anything Double.parseDouble rejects returns silently with no sound.
		try {
			Double.parseDouble(money);
		} catch (Exception e) {
			return;
		}
		try {
			// 分解整数部分和小数部分
			if (money.contains(".")) {
				// A trailing dot, as in "12.", splits to one part, so the part.length >= 2 check
				// fails and nothing is played.
				String[] part = money.split("\\.");
				if (part.length <= 2) {
					String part1 = part[0];
					if (part1.length() <= 8) {
						// 整数部分为0或空不转换
						LinkedList<Integer> list1 = getIntegerPart(part1);
						if (part.length >= 2) {
							String part2 = part[1];
							// 小数部分为空直接不播放
							if (!StringUtil.isEmpty(part2)) {
								LinkedList<Integer> list2 = getDecimalPart(part2);
								// 连接两个链表
								list1.addAll(list2);

								// yuan
								list1.add(16);
								Integer second = playBiz(biztype);
								playMoney(list1, second);
							}
						}
					}
				}
			} else {
				// for 正整数
				if (money.length() >= 1 && money.length() <= 8) {
					// A leading minus sign passes parseDouble but makes numberType throw, and the
					// outer catch drops it before playBiz runs.
					LinkedList<Integer> list = getIntegerPart(money);
					// yuan
					list.add(16);
					Integer second = playBiz(biztype);
					playMoney(list, second);
				}
			}
		} catch (Exception e) {
			return;
		}

	}

	/*
	 * 播放交易语音
	 */
	private Integer playBiz(String bizType) {
		// An unknown code returns 99 and plays nothing; playMoney treats 99 as the signal to skip
		// the amount as well.
		final Integer fileIndex = BIZ_FILE.get(bizType);
		Integer integer;
		if (fileIndex == null) {
			// 未知交易编码，不播放
			integer = 99;
		} else {
			integer = BIZ_FILE_SECOND.get(fileIndex);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					soundPool.play(fileIndex, 1, 1, 1, 0, 1.0f);
				}
			}, 0);
		}
		return integer;
	}

	/*
	 * 文件播放
	 */
	private void playMoney(LinkedList<Integer> palyList, final Integer relaySecond) {
		// Each clip starts relaySecond seconds plus 500 ms after the call, then 500 ms apart; for
		// a 3 s business clip and four amount clips the delays are 3500, 4000, 4500 and 5000 ms.
		if (relaySecond == 99)
			return;
		int i = 0;
		for (final Integer fileIndex : palyList) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					soundPool.play(fileIndex, 1, 1, 1, 0, 1.0f);
				}
			}, relaySecond * 1000 + 500 + (i++) * 500);
		}
	}

	/*
	 * 取整数部分
	 */
	public static LinkedList<Integer> getIntegerPart(String part1) {
		// Walks the digits from the units end and pushes each digit index followed by its unit
		// index, so popping the stack restores spoken order. Zeros are mostly skipped but can emit
		// a single 零; for example, "1005" pushes 6, 1, 13, 2 and gives [2, 13, 1, 6], which reads
		// 壹仟零伍.
		Stack<Integer> stack = new Stack<Integer>();
		int position = 1;// 判断位置
		for (int i = part1.length() - 1; i >= 0; i--) {
			switch (position) {
			case 1:
				if ('0' != part1.charAt(i)) {
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			case 2:
				if ('0' == part1.charAt(i)) {
					if ('0' != part1.charAt(part1.length() - 1)) {
						stack.push(numberType(String.valueOf(part1.charAt(i))));
					}
				} else {
					stack.push(11);
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			case 3:
				if ('0' == part1.charAt(i)) {
					if ('0' != part1.charAt(part1.length() - 2)) {
						stack.push(numberType(String.valueOf(part1.charAt(i))));
					}
				} else {
					stack.push(12);
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			case 4:
				if ('0' == part1.charAt(i)) {
					if ('0' != part1.charAt(part1.length() - 3)) {
						stack.push(numberType(String.valueOf(part1.charAt(i))));
					}
				} else {
					stack.push(13);
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			// The ten-thousand unit is always pushed at this position, even when the digit there
			// is zero.
			case 5:
				stack.push(14);
				if ('0' != part1.charAt(i)) {
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			case 6:
				if ('0' == part1.charAt(i)) {
					if ('0' != part1.charAt(part1.length() - 5)) {
						stack.push(numberType(String.valueOf(part1.charAt(i))));
					}
				} else {
					stack.push(11);
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			case 7:
				if ('0' == part1.charAt(i)) {
					if ('0' != part1.charAt(part1.length() - 6)) {
						stack.push(numberType(String.valueOf(part1.charAt(i))));
					}
				} else {
					stack.push(12);
					stack.push(numberType(String.valueOf(part1.charAt(i))));
				}
				break;
			// Position 8 always pushes both the thousand unit and its digit; moneyToVoice limits
			// the integer part to 8 digits, so no higher position occurs.
			case 8:
				stack.push(13);
				stack.push(numberType(String.valueOf(part1.charAt(i))));
				break;
			}
			position++;
		}
		LinkedList<Integer> part1List = new LinkedList<Integer>();
		while (!stack.isEmpty()) {
			part1List.add(stack.pop());
		}
		return part1List;

	}

	/*
	 * 取小数部分(以点开头，后接各位数字)
	 */
	public static LinkedList<Integer> getDecimalPart(String part2) {
		LinkedList<Integer> part2List = new LinkedList<Integer>();
		// The dot index comes first, then one index per decimal digit in order, with no unit
		// words.
		part2List.add(15);
		for (int i = 0; i < part2.length(); i++) {
			part2List.add(numberType(String.valueOf(part2.charAt(i))));
		}
		return part2List;
	}

	/*
	 * 返回数字表示
	 */
	public static Integer numberType(String num) {
		// A non-digit character throws NumberFormatException here, and moneyToVoice's catch ends
		// playback setup; digit d maps to index d + 1.
		int numI = Integer.parseInt(num);
		Integer fileIndex = 0;
		switch (numI) {
		case 0:
			fileIndex = 1;
			break;
		case 1:
			fileIndex = 2;
			break;
		case 2:
			fileIndex = 3;
			break;
		case 3:
			fileIndex = 4;
			break;
		case 4:
			fileIndex = 5;
			break;
		case 5:
			fileIndex = 6;
			break;
		case 6:
			fileIndex = 7;
			break;
		case 7:
			fileIndex = 8;
			break;
		case 8:
			fileIndex = 9;
			break;
		case 9:
			fileIndex = 10;
			break;
		}
		return fileIndex;
	}
}
