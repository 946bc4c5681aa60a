/*
 * A hostname verifier that returns whatever HttpsURLConnection's default verifier returns for the
 * same hostname and session. The default verifier is fetched on each call, so a later change to it
 * is picked up.
 */
package dravovan;

import com.lorlarel.alipay.NetworkManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NetworkHostnameVerifier implements HostnameVerifier {
	public NetworkHostnameVerifier(NetworkManager manager) {
		this.manager = manager;
	}

	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
	
    final NetworkManager manager;
}
