package com.peldato.mobiletoolkit;

/**
 * PeldaToSensorUtil からの通知を受けるリスナー
 */
public interface PeldaToSensorListener {
	/** 端末を耳に当てた(通話の姿勢になった) */
	void onEnterCallMode();

	/** 端末が振られた */
	void onShaked();
}
