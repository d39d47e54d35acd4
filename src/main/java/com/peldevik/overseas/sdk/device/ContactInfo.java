/*
 * Holds a user's phone, qq and email and converts them to and from one string of the form
 * phone:X!qq:Y!email:Z, so parse(toString()) restores the same values.
 */
package com.peldevik.overseas.sdk.device;

public class ContactInfo {
	public String phone="";
	public String qq="";
	public String email="";
	public ContactInfo()
	{
		
	}
	public ContactInfo(String phone, String qq, String email) {
		this.phone=phone;
		this.qq=qq;
		this.email=email;
	}
	public static ContactInfo parse(String contacts)
	{
		ContactInfo conInfo = new ContactInfo();
		if(contacts == null || contacts.equals("")) return conInfo;
		
		String conArray[] = contacts.split("!");
		// Any other field count, such as a value that itself contains "!", returns the blank
		// instance.
		if(conArray.length != 3) return conInfo;
		
		conInfo.phone = conArray[0].replace("phone:", "");
		conInfo.qq = conArray[1].replace("qq:", "");
		conInfo.email = conArray[2].replace("email:","");
		
	    return conInfo;
	}
	
	@Override
	public String toString()
	{
		return "phone:"+phone+"!qq:"+qq+"!email:"+email;
	}
}
