/*
 * Holds one pay item: three strings, an int id and a boolean flag, all given together to the only
 * constructor and changeable later through setters. It is Serializable, and since no field is
 * transient, all five go into the serialized form.
 */
package com.quavonex.reader.bean.my;

public class PayItemBean implements java.io.Serializable {
     private String money;
     private String bookCoin;
     private boolean isChecked;

     private int id;
     private String freeCoin;

     public String getFreeCoin() {
          return freeCoin;
     }
     public void setFreeCoin(String freeCoin) {
          this.freeCoin = freeCoin;
     }
     public int getId() {return id;}
     public void setId(int id) {this.id = id;}
     /**
      * Returns the isChecked field, which setChecked writes; until then the flag holds whatever
      * the constructor received.
      */
     public boolean getChecked() {return isChecked; }

     public void setChecked(boolean checked) {isChecked = checked;}
     public PayItemBean(String money, String bookCoin, int id, boolean isChecked, String freeCoin)
     {
          this.money = money;
          this.bookCoin = bookCoin;
          this.isChecked = isChecked;
          this.id = id;
          this.freeCoin = freeCoin;
     }



     public String getMoney() {     return money;     }

     public void setMoney(String money) {     this.money = money;     }


     public String getBookCoin() {     return bookCoin;     }

     public void setBookCoin(String bookCoin) {     this.bookCoin = bookCoin;     }
}
