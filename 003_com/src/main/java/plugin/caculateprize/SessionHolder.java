/*
 * Holds one process-wide session record, created when the class loads; reset clears the context
 * and the session value and marks the session active again.
 */
package plugin.caculateprize;

import android.content.Context;

/**
 * session 等相关信息
 * 
 */
public class SessionHolder {
	/** SessionHolder实例 */
	private static SessionHolder instance = new SessionHolder();
	/** Session有效性标记，默认true */
	private boolean active;
	/** Session值 */
	private String sessionValue;

	private Context context;

	/** 该类的构造方法 */
	private SessionHolder() {
		// Because the constructor calls reset, a new instance and a reset one start in the same
		// state.
		reset();
	}

	/**
	 * 获取SessionHolder实例
	 * 
	 * @return 返回SessionHolder实例
	 */
	public static SessionHolder getInstance() {
		return instance;
	}

	/** 重置到默认状态 */
	public void reset() {
		this.context = null;
		this.active = true;
		this.sessionValue = null;
	}

}
