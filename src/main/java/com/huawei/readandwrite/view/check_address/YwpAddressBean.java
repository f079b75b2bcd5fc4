package com.huawei.readandwrite.view.check_address;

import java.util.List;

/**
 * The content of assets/addressnew.json: every province and every city as one flat list each.
 * A city belongs to the province whose i equals the city's p.
 */
public class YwpAddressBean {
    private List<AddressItemBean> province;
    private List<AddressItemBean> city;

    public List<AddressItemBean> getProvince() {
        return province;
    }

    public List<AddressItemBean> getCity() {
        return city;
    }

    public static class AddressItemBean {
        /**
         * i is the id, n the name shown, p the id of the parent.
         */
        private String i;
        private String n;
        private String p;

        public String getI() {
            return i;
        }

        public String getN() {
            return n;
        }

        public String getP() {
            return p;
        }
    }
}
