/*
 * Validates a license supplied as signed XML bytes. checkLicense wraps checkValidate, which strips
 * the signature element from the text and parses the full document. It then verifies the removed
 * signature against the remaining text with an embedded RSA key. After that it requires a bundleId
 * equal to the app's package name, a non-empty authId and secret, and an expiredDate that has not
 * yet passed. Any exception along the way ends in false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LicenseChecker {

	/**
	 * 验证授权
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkLicense(Context context,byte[] licenseData) {
		if(context == null )
			return false;
		// Exceptions from checkValidate are logged and become false, such as a null document from
		// parseXml or a missing element.
		try{
			return checkValidate(context,licenseData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	private static boolean checkValidate(Context context,byte[] licenseData) throws Exception {
		if(licenseData == null || licenseData.length == 0)
			return false ;

		// The bytes are decoded with the platform default charset. The stripped text is what the
		// signature covers, while the parse below reads the unmodified bytes.
		String xmlStr = new String(licenseData);
		xmlStr = stripSignature(xmlStr);

		String publicKey = "30819D300D06092A864886F70D010101050003818B0030818702818100B65392DE9F8FB338818C038E1C67BB1559D6AA72346C96E0F32576ED915D1B0B633C91660C52CE9F84D5EFAA8AE358B6F44DCDB1E160E23B3F64998FD7137F77C88F8E83FB82E84073469D8F406B4FD58F34717E44DE0AC7B5B8E394C56A5E6FD36C07429018FD799CC4FAB7EBB40157FA47DBFB4EC7D0A06B78A32F0F453D4B020111";
		Document document = parseXml(new String(licenseData.clone()));
		Element licenseElement = document.getDocumentElement();
		// Only the first signature element is read, and its value attribute holds the hex
		// signature.
		Element signElement = (Element)licenseElement.getElementsByTagName("signature").item(0);
		String signature = signElement.getAttribute("value");
		if(!verifySignature(xmlStr,publicKey,signature))
			return false ;

		NodeList bundleIdNodes = licenseElement.getElementsByTagName("bundleId");
		Element bundleIdNode = null ;
		String bundleId = null ;
		if(bundleIdNodes != null && ( bundleIdNode =(Element)bundleIdNodes.item(0)) != null){
			if(bundleIdNode.getFirstChild() != null)
				bundleId = bundleIdNode.getFirstChild().getNodeValue();
		}

		// An absent or empty bundleId rejects the license, as does one that differs from this
		// app's package name.
		if(!TextUtils.isEmpty(bundleId)){
			if( !context.getPackageName().equals(bundleId) ){
				return false;
			}
		}else
			return false;

		NodeList authIdNodes = licenseElement.getElementsByTagName("authId");
		Element node = null ;
		String authId = null ;
		if(authIdNodes != null && ( node =(Element)authIdNodes.item(0)) != null){
			if(node.getFirstChild() != null)
				authId = node.getFirstChild().getNodeValue();
		}

		NodeList secretNodes = licenseElement.getElementsByTagName("secret");
		String secret = null ;
		if(secretNodes != null && ( node =(Element)secretNodes.item(0)) != null){
			if(node.getFirstChild() != null)
				secret = node.getFirstChild().getNodeValue();
		}

		// Both authId and secret must be non-empty before the expiry check runs.
		if( !TextUtils.isEmpty(authId) && !TextUtils.isEmpty(secret) ){
			Element expiredDataNode =(Element) licenseElement.getElementsByTagName("expiredDate").item(0);
			// A missing expiredDate element, or one without child text, throws here, and
			// checkLicense reports that as false.
			String expiredDate = expiredDataNode.getFirstChild().getNodeValue();
			Calendar exhibitioAuthExpiredDate = Calendar.getInstance();
			// The date is parsed as yyyyMMdd to the start of that day in the default time zone.
			exhibitioAuthExpiredDate.setTime(new SimpleDateFormat("yyyyMMdd" , Locale.CHINESE).parse(expiredDate));
			exhibitioAuthExpiredDate.add(Calendar.DATE, 1);//加一天，所以有效期的最后一天也是合法的
			Calendar current =  Calendar.getInstance();
			// The license is rejected when the adjusted time is equal to or earlier than now.
			if( !exhibitioAuthExpiredDate.after(current) )
				return false;
		}else
			return false;


		return true;
	}

	/**
	 * 验证签名
	 * 
	 * @param data  数据
	 * @param publicKey  公钥
	 * @param signature  签名
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static boolean verifySignature(String data, String publicKey,
			String signature) {
		try {
			// The hex key string is decoded to X.509 bytes and turned into an RSA public key.
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(hexToBytes(publicKey));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKey ownPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

			Signature rsa = Signature.getInstance("SHA1WithRSA");
			rsa.initVerify(ownPublicKey);
			// getBytes uses the default charset, so the verified bytes are those of the stripped
			// string. Any exception, including bad hex, returns false.
			rsa.update(data.getBytes());
			String toCheck = signature.toLowerCase();
			return rsa.verify(hexToBytes(toCheck));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * @brief 解析xml字符串
	 * @param src
	 * @return
	 */
	public static Document parseXml(String src) {
		Document document = null;
		StringReader read = new StringReader(src);
		InputSource is = new InputSource(read);
		DocumentBuilderFactory docBuilderfactory = DocumentBuilderFactory
				.newInstance();
		// refuse DOCTYPE declarations so no external entities get resolved
		try {
			// If the parser lacks this feature, entity reference expansion is switched off
			// instead.
			docBuilderfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			docBuilderfactory.setExpandEntityReferences(false);
		}
		// A parse failure is logged and leaves document null for the caller to handle.
		try {
			DocumentBuilder docBuilder = docBuilderfactory
					.newDocumentBuilder();
			document = docBuilder.parse(is);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}

	/**
	 * 去掉签名。得到明文
	 * 
	 * @param xml
	 * @return
	 */
	public static String stripSignature(String xml) {

		String xs = "<signature";
		String xe = "/>";
		// Without "<signature", start is -1 and substring throws, which checkLicense turns into
		// false.
		int start = xml.indexOf(xs);
		// end lands just past the first "/>" after the tag start, so the tag must be self-closing.
		int end = xml.indexOf(xe, start) + xe.length();

		String before = xml.substring(start, end);
		before = "";
		try {
			// The removed text includes a fixed byte prefix before the tag, and a shorter prefix
			// is tried when the first form is absent. If neither occurs, replace leaves xml
			// unchanged.
			before = new String(new byte[] { 13, 10, 32, 32, 32, 32 }, "utf-8")
					+ xml.substring(start, end);

			if (xml.indexOf(before) == -1) {
				before = new String(new byte[] { 10, 32, 32, 32, 32 }, "utf-8")
						+ xml.substring(start, end);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xml.replace(before, "");
	}

	/**
	 * Each pair of hex digits becomes one byte, so "0aff" gives {0x0A, (byte)0xFF}. An odd final
	 * digit is dropped.
	 */
	final static public byte[] hexToBytes(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(
					hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	final static private char[] digits = "0123456789ABCDEF".toCharArray();
}
