/*
 * Builds a TLS SSLContext from the default managers and exposes a hostname verifier that hands
 * each check to HttpsURLConnection's default.
 */
package cd.ddhdXinyongdai.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class SslUtils {

	/**
	 * 使用系统默认证书校验创建TLS上下文，失败时返回null
	 * 
	 * @return
	 */
	public static SSLContext createSslContext() {
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
			ctx.init(null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ctx;
	}

	public static final HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			// The default verifier is fetched on every call, so a later change to it applies here
			// too.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};
}
