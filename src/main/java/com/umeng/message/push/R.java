package com.umeng.message.push;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int upush_notification_banner = 2131231248;
	}

	public static final class layout {
		private layout() {
		}

		public static final int upush_notification_banner_layout = 2131361916;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131558439;
	}
}
