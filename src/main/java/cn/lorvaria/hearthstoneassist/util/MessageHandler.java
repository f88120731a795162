package cn.lorvaria.hearthstoneassist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the HandlerMission carried in msg.obj on the handler's looper.
 */
public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof HandlerMission) {
			((HandlerMission) msg.obj).exec();
		}
	}
}
