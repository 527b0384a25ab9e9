/*
 * Holds one business card's fields and a nested postal address, exposed as bean properties for
 * fastjson and sendable through a Parcel. writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order. The address travels as a nested Parcelable and is read
 * back with Address's class loader. @JSONType drops a property named stability from JSON handling.
 */
package cn.com.garrolix.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;
import java.util.List;

/**
 * A recognised business card, handed back by CaptureActivity as the "result" extra.
 */
@JSONType(ignores = {"stability"})
public class VCard implements Parcelable {
    private String name;
    private String title;
    private String organization;
    private String email;
    private String url;
    // Created with the object and never replaced, since there is no setter. Callers fill it
    // through getTelephone.
    private List<String> telephone = new ArrayList<>();
    private Address address;

    public VCard() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the numbers; never null, add to it directly
     */
    public List<String> getTelephone() {
        return telephone;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(organization);
        dest.writeString(email);
        dest.writeString(url);
        // The list is written with its length so the reader knows how many strings follow.
        dest.writeStringList(telephone);
        // A null address is written as a null marker and read back as null.
        dest.writeParcelable(address, flags);
    }

    // The read order must match writeToParcel exactly. Swapping two lines would, for example, put
    // the title into the name field.
    protected VCard(Parcel in) {
        name = in.readString();
        title = in.readString();
        organization = in.readString();
        email = in.readString();
        url = in.readString();
        // Reads into the list created by the field initializer, which has already run at this
        // point, so telephone is never null after unparcelling.
        in.readStringList(telephone);
        // Address's class loader is needed to find the Address class named in the parcel.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    // Android looks up this field by the name CREATOR to rebuild a VCard from a Parcel, such as an
    // Intent extra.
    public static final Creator<VCard> CREATOR = new Creator<VCard>() {
        @Override
        public VCard createFromParcel(Parcel in) {
            return new VCard(in);
        }

        @Override
        public VCard[] newArray(int size) {
            return new VCard[size];
        }
    };

    /**
     * Postal address of the card.
     */
    @JSONType(ignores = {"stability"})
    public static class Address implements Parcelable {
        private String country;
        private String city;
        private String postalCode;
        private String street;

        public Address() {
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each of these four strings may be null. The Parcel constructor reads them back in
            // this order.
            dest.writeString(country);
            dest.writeString(city);
            dest.writeString(postalCode);
            dest.writeString(street);
        }

        protected Address(Parcel in) {
            country = in.readString();
            city = in.readString();
            postalCode = in.readString();
            street = in.readString();
        }

        // readParcelable in VCard's Parcel constructor uses this to rebuild the nested address.
        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
    }
}
