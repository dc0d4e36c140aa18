package com.renletia.ld.util.license;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.Base64;

public final class License {
	
	
	private LicenseTicketReader reader;
	
	private boolean valid;
	
	
	public License(String ticketFile) throws LicenseException {
		reader = new LicenseTicketReader(ticketFile);
	}

	public void check() throws LicenseException{
		String ipAddr = getIPAddress();
		doCheck(ipAddr);
		// The loopback address is tried only after the digest comparison fails, so a matching
		// ticket never prints the console message.
		if (valid) return;
		if ("127.0.0.1".equals(ipAddr.trim())) { 
			System.out.println("localhost (127.0.0.1) detected.");
			valid = true;
		}
	}
	
	private void doCheck(String addr) throws LicenseException {
	
		try {
			String[] reads = reader.getTicket();
		
			// setup the digest
			MessageDigest md = MessageDigest.getInstance("SHA");
			// The address bytes go in before the ticket line, so the signature has to be computed
			// over address then ticket, in that order.
			md.update(addr.getBytes("UTF-8"));
			md.update(reads[0].getBytes("UTF-8"));
			
			// digest
			byte[] digested = md.digest();

			// encode
			Base64 encoder = new Base64();
			byte[] encoded = encoder.encode(digested);
	
			// convert to a string
			String ticket = new String(encoded, "UTF-8");
		
			valid = ticket.equals(reads[1]);
			
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException("error while checking license", e);
		} catch (UnsupportedEncodingException e) {
			throw new LicenseException("error while checking license", e);
		} catch (EncoderException e) {
			throw new LicenseException("error while checking license", e);
		}
	}
	
	public boolean isValid() {
		return valid;
	}
	
	private String getIPAddress() throws LicenseException {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			throw new LicenseException("could not determine the IP address of the host", e);
		}
	}

}
