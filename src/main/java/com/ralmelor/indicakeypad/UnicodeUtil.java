/*
 * Static helpers for the keypad. One builds a character replacement table for several Indic
 * scripts. Two map short language codes to display names. One wraps an Apache HttpClient so its
 * HTTPS connections check certificates against the platform's default trust store. One turns a
 * supplementary code point into a UTF-16 surrogate pair. None of the methods share state, and each
 * call to createCharMap builds a fresh map.
 */
package com.ralmelor.indicakeypad;

import com.ralmelor.indicakeypad.service.ExSSLSocketFactory;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class UnicodeUtil {

	/**
	 * Returns a new mutable map on each call, so callers may change it freely. Keys are single
	 * characters and values are multi-character sequences in the same script block. Several keys
	 * share one value, for example the two keys on the first and fourth entries of each block.
	 * HashMap.put replaces the value when a key repeats, so the last put for a key wins.
	 */
	public static HashMap<String, String> createCharMap() {
		final HashMap<String, String> charMap = new HashMap<String, String>();

		charMap.put("य", "\u091C\u094D\u091E");
		charMap.put("न", "\u0924\u094D\u0930");
		charMap.put("ल", "\u0915\u094D\u0937");
		charMap.put("ज", "\u091C\u094D\u091E");
		charMap.put("त", "\u0924\u094D\u0930");
		charMap.put("क", "\u0915\u094D\u0937");
		charMap.put("प", "\u092A\u094D\u0930");
		charMap.put("द", "\u0926\u094D\u0930");
		charMap.put("য", "\u099C\u09CD\u099E");
		charMap.put("ন", "\u09A4\u09CD\u09B0");
		charMap.put("ল", "\u0995\u09CD\u09B7");
		charMap.put("জ", "\u099C\u09CD\u099E");
		charMap.put("ত", "\u09A4\u09CD\u09B0");
		charMap.put("ক", "\u0995\u09CD\u09B7");
		charMap.put("শ", "\u09B6\u09CD\u09B0");

		charMap.put("ಯ", "\u0C9C\u0CCD\u0C9E");
		charMap.put("ಲ", "\u0C95\u0CCD\u0CB7");
		charMap.put("ಜ", "\u0C9C\u0CCD\u0C9E");
		charMap.put("ಕ", "\u0C95\u0CCD\u0CB7");

		charMap.put("യ", "\u0D1C\u0D4D\u0D1E");
		charMap.put("സ", "\u0D15\u0D4D\u0D37");
		charMap.put("ജ", "\u0D1C\u0D4D\u0D1E");
		charMap.put("ക", "\u0D15\u0D4D\u0D37");

		// The "." key shares its value with the entry below it.
		charMap.put(".", "\u0BB8\u0BCD\u0BB0\u0BC0");
		charMap.put("ஸ", "\u0BB8\u0BCD\u0BB0\u0BC0");

		charMap.put("య", "\u0C1C\u0C4D\u0C1E");
		charMap.put("న", "\u0C24\u0C4D\u0C30");
		charMap.put("ల", "\u0C15\u0C4D\u0C37");
		charMap.put("జ", "\u0C1C\u0C4D\u0C1E");
		charMap.put("త", "\u0C24\u0C4D\u0C30");
		charMap.put("క", "\u0C15\u0C4D\u0C37");
		charMap.put("శ", "\u0C36\u0C4D\u0C30");

		charMap.put("ય", "\u0A9C\u0ACD\u0A9E");
		charMap.put("લ", "\u0A95\u0ACD\u0AB7");
		charMap.put("જ", "\u0A9C\u0ACD\u0A9E");
		charMap.put("ક", "\u0A95\u0ACD\u0AB7");
		charMap.put("ત", "\u0AA4\u0ACD\u0AB0");
		charMap.put("શ", "\u0AB6\u0ACD\u0AB0");

		charMap.put("ଯ", "\u0B1C\u0B4D\u0B1E");
		charMap.put("ନ", "\u0B15\u0B4D\u0B37");
		charMap.put("ଜ", "\u0B1C\u0B4D\u0B1E");
		charMap.put("କ", "\u0B15\u0B4D\u0B37");

		charMap.put("ਨ", "\u0A24\u0A4D\u0A30");
		charMap.put("ਤ", "\u0A24\u0A4D\u0A30");
		charMap.put("श", "\u0936\u094d\u0930");
		charMap.put("\u0A36", "\u0A36\u0A4D\u0A30");

		return charMap;
	}

	/**
	 * Walks a chain of exact, case-sensitive string comparisons and returns the first matching
	 * name. Any code not in the chain falls through to "English", so "mth" gives "Maithili" while
	 * "xx" or "HI" gives "English". A null argument throws NullPointerException because equals is
	 * called on it.
	 */
	public static String getLanngaugeNameByLocale(String selectedLang) {
		String langName = selectedLang.equals("as") ? "Assamese"
				: selectedLang.equals("si") ? "Sinhala"
						: selectedLang.equals("mnp") ? "Manipuri"
								: selectedLang.equals("or") ? "Oriya"
										: selectedLang.equals("sth") ? "Santali"
												: selectedLang.equals("mth") ? "Maithili"
														: selectedLang.equals("kd") ? "Konkani"
																: selectedLang
																		.equals("mr") ? "Marathi"
																		: selectedLang
																				.equals("ks") ? "Kashmiri"
																				: selectedLang
																						.equals("dg") ? "Dogri"
																						: selectedLang
																								.equals("sa") ? "Sanskrit"
																								: selectedLang
																										.equals("sd") ? "Sindhi"
																										: selectedLang
																												.equals("ne") ? "Nepali"
																												: selectedLang
																														.equals("bd") ? "Bodo"
																														: selectedLang
																																.equals("en") ? "English"
																																: selectedLang
																																		.equals("hi") ? "Hindi"
																																		: selectedLang
																																				.equals("pa") ? "Punjabi"
																																				: selectedLang
																																						.equals("gu") ? "Gujarati"
																																						: selectedLang
																																								.equals("bn") ? "Bengali"
																																								: selectedLang
																																										.equals("kn") ? "Kannada"
																																										: selectedLang
																																												.equals("ml") ? "Malayalam"
																																												: selectedLang
																																														.equals("ta") ? "Tamil"
																																														: selectedLang
																																																.equals("te") ? "Telugu"
																																																: selectedLang
																																																		.equals("ur") ? "Urdu"
																																																		: "English";
		return langName;
	}

	/**
	 * Groups language codes under the name of a related keyboard language rather than their own.
	 * For example "mnp" and "as" give "Bengali", and "ne", "sa" and "en" give "Hindi". Any code
	 * not listed is returned unchanged, so "ur" gives "ur" and "xx" gives "xx". A null argument
	 * throws NullPointerException on the first equals.
	 */
	public static String getFullLanguageName(String language) {
		String lan = language;
		if (language.equals("en"))
			lan = "Hindi";
		else if (language.equals("hi"))
			lan =  "Hindi";
		else if (language.equals("sd"))
			lan = "Hindi";
		else if (language.equals("ne"))
			lan = "Hindi";
		else if (language.equals("bd"))
			lan =  "Hindi";
		else if (language.equals("dg"))
			lan =  "Hindi";
		else if (language.equals("ks"))
			lan = "Hindi";
		else if (language.equals("mth"))
			lan = "Hindi";
		else if (language.equals("kd"))
			lan = "Hindi";
		else if (language.equals("sth"))
			lan = "Hindi";
		
		else if (language.equals("mr"))
			lan =  "Marathi";
		else if (language.equals("sa"))
			lan =  "Hindi";

		else if (language.equals("gu"))
			lan = "Gujarati";
		else if (language.equals("bn"))
			lan =  "Bengali";
		else if (language.equals("mnp"))
			lan =  "Bengali";
		else if (language.equals("as"))
			lan = "Bengali";
		else if (language.equals("kn"))
			lan = "Kannada";
		else if (language.equals("ml"))
			lan = "Malayalam";
		else if (language.equals("or"))
			lan = "Oriya";
		else if (language.equals("pa"))
			lan =  "Punjabi";
		else if (language.equals("ta"))
			lan =  "Tamil";
		else if (language.equals("te"))
			lan = "Telugu";

		return lan;
	}

	/**
	 * Returns null when any step throws, so callers must check the result. The https scheme is
	 * registered on the passed client's own scheme registry. The returned client shares that
	 * connection manager and its parameters, so the change is visible through the original client
	 * as well.
	 */
	public static HttpClient getHttpsClient(HttpClient client) {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates,
			// and the first manager it returns is taken as the X509 one.
			trustManagerFactory.init((KeyStore) null);
			final X509TrustManager platformTrust = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
			// Each check is delegated to the platform manager, so a chain that manager rejects
			// throws CertificateException here too.
			X509TrustManager x509TrustManager = new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					platformTrust.checkClientTrusted(chain, authType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					platformTrust.checkServerTrusted(chain, authType);
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return platformTrust.getAcceptedIssuers();
				}
			};

			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { x509TrustManager }, null);
			SSLSocketFactory sslSocketFactory = new ExSSLSocketFactory(sslContext);
			// The strict verifier also requires the certificate's host names to match the server
			// being contacted.
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			ClientConnectionManager ccm = client.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("https", sslSocketFactory, 443)); // default Https port
			return new DefaultHttpClient(ccm, client.getParams());
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Standard UTF-16 encoding, valid only for code points from 0x10000 to 0x10FFFF. For 0x1F600,
	 * subtracting 0x10000 leaves 0xF600. Its top bits, 0xF600 >> 10 = 0x3D, OR 0xD800 give a lead
	 * of 0xD83D. Its low ten bits, 0x200, OR 0xDC00 give a trail of 0xDE00.
	 */
	public static String getEmojiSurrogateCode(int unicode) {
		char lead = (char) (((unicode - 0x10000) >> 10) | 0xD800);
		char trail = (char) (((unicode - 0x10000) & 0x3FF) | 0xDC00);
		return "" + lead + trail;
	}

}
