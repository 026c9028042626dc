/*
 * Plain data holder for one parsed record: twenty String fields, each with a getter and a setter
 * that read or assign it directly. XMLParser creates one per result element and fills it through
 * the setters, one per matching tag, so any field whose tag is absent keeps its empty-string
 * default.
 */
package ea.activity;

public class XmlValuesModel {

    /**
     * Every field starts as an empty string rather than null, so a getter on an unset field
     * returns "" and string methods on the result work without a null check.
     */
    private String first_name = "";
    /**
     * Kept as text; no number conversion happens here, so non-numeric values, including an empty
     * tag, are stored as given.
     */
    private String age = "";
    private String gender = "";
    private String last_name = "";
    /**
     * Separate from address1; each is set only by its own tag name.
     */
    private String address = "";
    private String address1 = "";
    /**
     * phone_number and tel_number are likewise distinct slots, with no normalization of the
     * digits.
     */
    private String phone_number = "";
    private String tel_number = "";
    private String blood_group = "";
    private String medicine_history = "";
    private String current_medicine = "";
    private String incharge_doctor = "";
    /**
     * Holds the raw text of its tag; nothing here turns it into a boolean.
     */
    private String arerugi_flg = "";
    private String arerugi_txt = "";
    /**
     * Stored exactly as received, with no date parsing or format check.
     */
    private String birth_date = "";
    private String e_mail_id = "";
    /**
     * Four separate slots, each filled only by its own numbered tag; there is no list form.
     */
    private String family_e_mail_id1 = "";
    private String family_e_mail_id2 = "";
    private String family_e_mail_id3 = "";
    private String family_e_mail_id4 = "";

    public String getLast_name() {
        return last_name;
    }

    /**
     * Setters store the argument without checks, so passing null replaces the empty default and a
     * later getter returns null.
     */
    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getTel_number() {
        return tel_number;
    }

    public void setTel_number(String tel_number) {
        this.tel_number = tel_number;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getMedicine_history() {
        return medicine_history;
    }

    public void setMedicine_history(String medicine_history) {
        this.medicine_history = medicine_history;
    }

    public String getCurrent_medicine() {
        return current_medicine;
    }

    public void setCurrent_medicine(String current_medicine) {
        this.current_medicine = current_medicine;
    }

    public String getIncharge_doctor() {
        return incharge_doctor;
    }

    public void setIncharge_doctor(String incharge_doctor) {
        this.incharge_doctor = incharge_doctor;
    }

    public String getArerugi_flg() {
        return arerugi_flg;
    }

    public void setArerugi_flg(String arerugi_flg) {
        this.arerugi_flg = arerugi_flg;
    }

    public String getArerugi_txt() {
        return arerugi_txt;
    }

    public void setArerugi_txt(String arerugi_txt) {
        this.arerugi_txt = arerugi_txt;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getE_mail_id() {
        return e_mail_id;
    }

    public void setE_mail_id(String e_mail_id) {
        this.e_mail_id = e_mail_id;
    }

    public String getFamily_e_mail_id1() {
        return family_e_mail_id1;
    }

    public void setFamily_e_mail_id1(String family_e_mail_id1) {
        this.family_e_mail_id1 = family_e_mail_id1;
    }

    public String getFamily_e_mail_id2() {
        return family_e_mail_id2;
    }

    public void setFamily_e_mail_id2(String family_e_mail_id2) {
        this.family_e_mail_id2 = family_e_mail_id2;
    }

    public String getFamily_e_mail_id3() {
        return family_e_mail_id3;
    }

    public void setFamily_e_mail_id3(String family_e_mail_id3) {
        this.family_e_mail_id3 = family_e_mail_id3;
    }

    public String getFamily_e_mail_id4() {
        return family_e_mail_id4;
    }

    public void setFamily_e_mail_id4(String family_e_mail_id4) {
        this.family_e_mail_id4 = family_e_mail_id4;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFirst_name() {
        return first_name;
    }

    /**
     * Called by XMLParser when a first_name tag closes, with that tag's untrimmed text.
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }
}
