/*
 * Lists the statistics events the app reports, each constant carrying the string key that is
 * actually sent. Calling hit() on a constant passes that key to the analytics tracker unless
 * AppConfig.disabled is set, and in every case posts a "statistics" Event carrying the key on the
 * event bus. The string, not the constant name, is what leaves the enum, so renaming a constant
 * keeps reports the same while editing its string changes them. The order of the constants fixes
 * ordinal() and values().
 */
package com.soldabex.safe.common.statistics;

import com.soldabex.safe.common.event.EventMode;

import unnamed.AnalyticsTrackerHolder;
import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.Event;
import unnamed.EventBusHolder;

/**
 * 用途：数据统计系统接口
 * 
 */
public enum StatisticsType {

	/** 手机加速 */
	MobileOptimize("mobile_optimize"),
	/** 网络安全 */
	NetSafe("net_safe"),

	ReportSms("report_sms"),
	ReportCall("report_call"),
	/** 骚扰拦截 */
	CallSafe("call_safe"),
	/** 骚扰拦截-设置 */
	HarassSetting("harass_setting"),
	/** 手机杀毒 */
	Antivirus("antivirus"),
	TpSafe("tp_safe"),
	/** 短信拦截 */
	SmsIntercept("sms_intercept"),
	/** 电话拦截 */
	CallIntercept("call_intercept"),
	TpSafe_set("tp_safe_set"),
	/** 悬浮窗 */
	FloatWindow("float_window"),
	/** 陌生人来电 */
	StrangerMissCall("stranger_miss_call"),
	CallReport("call_report"),
	CallEvidence("call_evidence"),
	/** 全部日志 */
	log_all("log_all"),
	/** 上网流量 */
	log_net("log_net"),
	/** 用户流量 */
	log_traffic("log_traffic"),
	/** 短信日志记录 */
	log_sms("log_sms"),
	/** 通话日志记录 */
	log_call("log_call"),
	/**
	 * For the whole log_ group, constant and key are identical, so either can be searched.
	 */
	log_phone("log_phone"),

	/** 短信防诈 */
	SmsFraud("sms_prevent_swindle"),
	/** 短信安全 */
	SmsSafe("sms_safe"),
	/**
	 * Nearby constants differ from their keys: SmsFraud sends "sms_prevent_swindle" and NetTraffic
	 * sends "net_prevent_steal_traffic". Search by the string when matching reports.
	 */
	NetProtection("net_protection"),
	/** 流量防盗 */
	NetTraffic("net_prevent_steal_traffic"),

	/**
	 * 心声流量
	 */
	HeartLogin("heart_login"),
	HeartAddFriend("heart_add_friend"), // 添加心声好友
	HeartReportSafe("heart_report_safe"), // 举报安全

	/**
	 * HeartProtectHistory and the three ProtectHistory constants below report separate keys, and
	 * the protect_history_ entries do not carry the heart_ prefix.
	 */
	HeartProtectHistory("heart_protect_history"),
	ProtectHistoryMy("protect_history_my"), // 保护记录-我的
	ProtectHistoryOther("protect_history_other"), // 保护记录-其他
	ProtectHistorySetting("protect_history_setting"), // 保护记录-设置

	CallHeartObject("call_heart_object"), // 呼叫心声对象
	GetHeartAddress("get_heart_address"), // 获取心声地址
	PlanHeartNet("plan_heart_net"), // 流量套餐-心声流量
	TopUpHeart("top_up_heart"), // 流量套餐-充值心声流量
	HeartDisconnect("heart_disconnect"), // 断开与心声对象的连接(关闭心声流量)
	HeartSetHead("heart_set_head"), // 设置心声头像
	/**
	 * In code this constant is referenced as HeatSetAlias, while the reported key is
	 * "heart_set_alias".
	 */
	HeatSetAlias("heart_set_alias"), // 设置心声别名
	AddPlanNetTime("add_plan_net_time"),// 添加心声计划时段
	PlanNetTimeWork("plan_net_time_work"), // 计划上网时段-只在工作日上网
	PlanNetTimeEveryday("plan_net_time_everyday"), // 计划上网时段-每天上网
	/**
	 * HeartConnectFriend reports "heart_connect_friend", which is distinct from the
	 * "heart_connect" key that HearConnect sends further down.
	 */
	HeartConnectFriend("heart_connect_friend"),

	/* ------------------------我的------------------------ */
	BuyTrafficMeal("buy_traffic_meal"), // 购买流量包
	TrafficMealDetail("traffic_meal_detail"), // 流量包使用详情
	MyOrder("my_order"),
	/** 点击声音 */
	SoundOnOff("sound_on_off"),
	/** 点击振动 */
	VibrateOnOff("vibrate_on_off"),
	/** 点击我的信息 */
	MyInfo("my_info"),
	/** 点击意见反馈 */
	Feedback("feedback"),
	/** 点击软件分享 */
	SoftShare("softshare"),
	/** 点击发送意见反馈 */
	SendFeedback("send_feedback"),
	/** 点击软件更新 */
	SoftUpdate("soft_update"),
	/** 点击关于 */
	About("about"),

	/* ------------------------通话录音------------------------ */
	/** 录音方式 */
	RecordWay("record_way"),
	/** 通话结束录音开关 */
	RecordOnOff("record_on_off"),
	/** 设置我的头像 */
	SetMyHead("set_my_head"),
	/** 清空通话录音 */
	ClearRecorder("clear_recorder"),

	/* ------------------------V币------------------------ */
	/** 浏览V币评分 */
	DecodeScore("decode_score"),
	/** 拦截骚扰短信加v币 */
	AddScoreSpamSms("add_score_spam_sms"),
	/** 拦截电信诈骗加v币 */
	AddScoreSwindleCall("add_score_swindle_call"),
	/** 手机加速加v币 */
	AddScoreOptimize("add_score_optimize"),
	/** 流量异常加v币 */
	AddScoreTrafficException("add_score_traffic_e"),

	/** 网络安全加v币 */
	AddScoreNetSafe("add_score_net_safe"),

	/* ------------------------流量------------------------ */
	/** 更新流量详情 */
	UpdateTrafficDetail("update_traffic_detail"),

	/**
	 * Several constants share this line, and their string arguments wrap onto the following lines.
	 * ScanUrlQRcode sends "scan_url" and HearConnect sends "heart_connect".
	 */
	MsgCenter("msg_center"), ContactsInfo("contacts_info"), ScanUrlQRcode(
			"scan_url"), CheckurlEdit("check_url_edit"), HearConnect(
			"heart_connect"), ToNetSafe("to_net_safe"),
	/** 备份联系人 */
	BackupContacts("backup_contacts"), ResumeContacts("resume_contacts"),
	/** 查看系统消息 */
	LookSystemNews("look_system_news"),

	OneKeyCheck("one_key_check"), SafeAnalyse("safe_analyse"),
	/** 流量管理 */
	TrafficManager("traffic_manager"),
	/** 快速举报*/
	QuickReport("quick_report"),
	AppManager("app_manager"), AppLocker("app_locker"), SafeScan("safe_scan"),

	/**
	 * In this group, ApkAll sends "app_all" while ApkInstall and ApkDelete send apk_ keys.
	 */
	AppDetail("app_detail"), AppUninstall("app_uninstall"), AppReport(
			"app_report"), AppPrivacy("app_privacy"), AppLike("app_like"), AppDislike(
			"app_dislike"), AppGeneral("app_general"), ApkAll("app_all"), ApkInstall(
			"apk_install"), ApkDelete("apk_delete"),

	/**
	 * 应用下载
	 */
	MobileDown("mobile_down"),
	/**
	 * 消息中心消息
	 */
	MsgCenterNews("msgcenter_news"),

	/**
	 * 智能辅助首页自动录音统计
	 */
	CallRecordAutoRecord("call_record_auto_record"),
	/**
	 * 智能辅助首页录音优化设置
	 */
	CallRecordOptSetting("call_record_opt_setting"),

	/**
	 * 智能辅助单条通话录音点击
	 */
	CallRecordItemClick("call_record_item_click"),
	/**
	 * 智能辅助单条通话录音删除
	 */
	CallRecordItemDelete("call_record_item_delete"),
	/**
	 * 智能辅助按号码删除通话录音
	 */
	CallRecordNumberDelete("call_record_number_delete"),

	/**
	 * 智能辅助按号码添加通话录音
	 */
	CallRecordNumberAdd("call_record_number_add"),

	/**
	 * 病毒查杀首页 - 取消
	 */
	VirusMainCancel("virus_main_cancel"),
	/**
	 * 病毒查杀首页 - 查杀
	 */
	VirusScan("virus_scan"),
	/**
	 * 病毒查杀首页 - 一键清理
	 */
	VirusMainOneKeyClear("virus_main_one_key_clear"),
	/**
	 * 病毒查杀结果页-清理病毒
	 */
	VirusResultOneKeyClear("virus_result_one_key_clear"),
	/**
	 * 病毒查杀结果页-报告
	 */
	VirusReport("virus_report"),
	/**
	 * 病毒查杀结果页-忽略详情
	 */
	VirusDetailIgnore("virus_detail_ignore"),
	/**
	 * 病毒查杀结果页-设置
	 */
	VirusSetting("virus_setting"),
	/**
	 * 病毒查杀结果页-更新病毒库
	 */
	VirusUpdateDB("virus_update_db"),
	/**
	 * 病毒查杀结果页-忽略应用
	 */
	VirusIgnore("virus_ignore"),
	/**
	 * 病毒查杀结果页-病毒详情日志
	 */
	VirusLog("virus_log"),
	/**
	 * 病毒查杀结果页-删除应用
	 */
	VirusDeleteApp("virus_delete_app"),

	/** 手机加速首页，快速扫描，点击取消 */
	OptimizeCancel("optimize_cancel"),
	/** 手机加速扫描结束，结果页一键清理 */
	OptimizeClean("optimize_clean"),
	/** 快速举报主页 */
	ReportQuicklyMain("report_quickly_main"),
	/** 快速举报拦截短信方式标记 */
	RqSmsReportAdd("rq_sms_report_add"),
	/** 快速举报拦截来电方式标记 */
	RqNumberMarkAdd("rq_number_mark_add"),
	/** 快速举报拦截短信方式确定完成 */
	RqSmsReportDone("rq_sms_report_done"),
	/** 快速举报拦截来电方式完成 */
	RqNumberMarkDone("rq_number_mark_done"),

	/** 应用锁首页 */
	AppLockMain("app_lock_main"),
	/** 应用锁加入目标 */
	AlTargetAdd("al_target_add"),
	/** 应用锁移除目标 */
	AlTargetRemove("al_target_remove"),
	/** 应用锁安全问题重置 */
	ALSecurityQAReset("al_security_qa_reset"),
	/** 应用锁密码重置 */
	ALPasswordReset("al_password_reset"),
	/** 应用锁设置密码输错重试次数限制 */
	ALPwdInputRetryTimesLimitSet("al_pwd_input_retry_times_limit_set"),
	/** 应用锁输错密码等待解锁时间 */
	ALPwdWrongWaitingTime("al_pwd_wrong_waiting_time"),
	/** 应用锁设置 */
	ALSettings("al_settings"),
	/** 打开应用锁 */
	ALLockApp("al_lock_app"),
	/** 密码找回 */
	ALPwdGetBack("al_pwd_get_back"),

	/** 流量变更套餐 */
	TrafficChangePlan("traffic_change_plan"),
	/** 流量校验 */
	TrafficVerify("traffic_verify"),
	/** 流量详情 */
	TrafficDetail("traffic_detail"),
	/** 流量设置 */
	TrafficSetting("traffic_setting"),
	/** 流量WIFI校验 */
	TrafficSettingWifiCheck("traffic_setting_wifi_check"),
	/** 流量提醒打开 */
	TrafficSettingReminder("traffic_setting_traffic_reminder"),
	/** 流量提醒数值设置 */
	TrafficReminderValueSetting("traffic_setting_reminder_value");

	/**
	 * Holds the key reported for this constant; it is set only by the constructor and read through
	 * getType.
	 */
	private String type;

	/**
	 * Enum constructors are implicitly private; each constant passes its key here once, when the
	 * enum class initializes.
	 */
	private StatisticsType(String type) {
		this.type = type;
	}

	/**
	 * Returns the key exactly as given in the constant's declaration, e.g. "one_key_check" for
	 * OneKeyCheck.
	 */
	public final String getType() {
		return this.type;
	}

	/**
	 * The bus post is built with EventMode.BackgroundThread and a one-element Object array holding
	 * the key, e.g. {"virus_scan"} for VirusScan.
	 */
	public final void hit() {
		// Only the tracker call is gated by AppConfig.disabled. The tracker receives the context
		// from AppHolder together with the key.
		if (!AppConfig.disabled) {
			AnalyticsTrackerHolder.tracker.track(AppHolder.getContext(),
					getType());
		}
		//发送通知
		EventBusHolder.getInstance().post(new Event("statistics", EventMode.BackgroundThread , new Object[]{getType()}));
	}
}
