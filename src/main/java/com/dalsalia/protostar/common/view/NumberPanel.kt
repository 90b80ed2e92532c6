/*
 * Shows a modal dialog where the user types a fixed number of digits on a 12-key on-screen keypad.
 * NumberPanel collects the title, description, digit count and slot spacing through chained
 * setters, and show() builds an InputNumberDialog from the values current at that moment. Inside
 * the dialog, KeyboardAdapter turns each key tap into an int code and passes it to
 * NumberAdapter.input. That method edits the digit list, redraws the slots and, once the list
 * reaches the digit count, joins the digits into a string for InputStatusListener.inputComplete.
 * joinRoomCallback empties that same list so the user can type again.
 */
package com.dalsalia.protostar.common.view

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalsalia.protostar.R
import com.dalsalia.protostar.helper.global.GlobalRequests
import com.dalsalia.protostar.util.ScreenDensity

/**
 * 描述：数字键盘Panel
 */
class NumberPanel(val context: Context) : GlobalRequests.JoinRoomCallback {
    var title: String = context.getString(R.string.join_room)
    var describe: String = context.getString(R.string.please_input_six_number)
    var numberCount: Int = 6
    /**
     * Pixel gap between neighbouring digit slots, converted from 6 dp by default.
     */
    var numberSpace: Int = ScreenDensity.dp2px(context, 6f)

    /**
     * Stays null until show() is called, and each show() call replaces it with a new dialog.
     */
    var inputNumberDialog: InputNumberDialog? = null

    /**
     * The status value is ignored: any result clears the entered digits and redraws the slots as
     * blank.
     */
    override fun joinRoomCallback(status: Int) {
        inputNumberDialog?.numberAdapter?.numberList?.clear()
        inputNumberDialog?.numberAdapter?.notifyDataSetChanged()
    }

    fun setTitle(title: String): NumberPanel {
        this.title = title
        return this
    }

    fun setDescribe(des: String): NumberPanel {
        this.describe = des
        return this
    }

    /**
     * Sets both how many slots are drawn and how many digits it takes to fire inputComplete.
     */
    fun setNumberCount(numberCount: Int): NumberPanel {
        this.numberCount = numberCount
        return this
    }

    fun setNumberSpace(numberSpace: Int): NumberPanel {
        this.numberSpace = numberSpace
        return this
    }

    /**
     * The setter values are copied into the dialog here, so setter calls made afterwards do not
     * change a dialog that is already showing.
     */
    fun show(inputStatusListener: InputStatusListener): NumberPanel {
        inputNumberDialog = InputNumberDialog(context, title, describe, numberCount, numberSpace, inputStatusListener)
        inputNumberDialog?.show()
        return this
    }

    class InputNumberDialog(context: Context, val title: String, val describe: String, val numberCount: Int, val numberSpace: Int, val inputStatusListener: InputStatusListener) : Dialog(context, R.style.NumberPanel) {

        lateinit var numberAdapter: NumberAdapter
        lateinit var keyboardAdapter: KeyboardAdapter

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.panel_number)
            initView()
            // With cancelable off, the back key does not close the dialog, and the close icon's
            // dismiss() is the way out.
            setCancelable(false)
        }

        fun initView() {
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_des).text = describe
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
            // The digits sit in a single horizontal row with one item per expected digit.
            findViewById<RecyclerView>(R.id.rv_number).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            numberAdapter = NumberAdapter(numberCount, inputStatusListener)
            findViewById<RecyclerView>(R.id.rv_number).adapter = numberAdapter
            findViewById<RecyclerView>(R.id.rv_number).addItemDecoration(NumberAdapter.ItemDecoration(numberSpace))

            // Three columns lay the 12 keys out as four rows.
            findViewById<RecyclerView>(R.id.rv_keyboard).layoutManager = GridLayoutManager(context, 3)
            // The digit adapter acts as the keyboard's InputListener, so every key tap goes
            // straight into numberList.
            keyboardAdapter = KeyboardAdapter(context, numberAdapter)
            findViewById<RecyclerView>(R.id.rv_keyboard).adapter = keyboardAdapter
            findViewById<RecyclerView>(R.id.rv_keyboard).addItemDecoration(KeyboardAdapter.ItemDecoration(context))
        }

        interface InputListener {
            fun input(number: Int)
        }

        class NumberAdapter(val numberCount: Int, val inputStatusListener: InputStatusListener) : RecyclerView.Adapter<NumberAdapter.ViewHolder>(), InputListener {
            /**
             * Holds the digits entered so far in order, and input() keeps its size at or below
             * numberCount.
             */
            var numberList: MutableList<Int> = ArrayList()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_number_for_number_panel, parent, false))
            }

            override fun getItemCount(): Int {
                return numberCount
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Slots past the entered digits show empty text; for example, with 6 slots and 2
                // digits entered, positions 2 to 5 are blank.
                if (numberList.size > position) {
                    holder.tv_number.text = numberList[position].toString()
                } else {
                    holder.tv_number.text = ""
                }
            }

            override fun input(number: Int) {
                when (number) {
                    -2 -> numberList.clear()
                    -1 -> {
                        if (numberList.isNotEmpty()) {
                            numberList.removeAt(numberList.size - 1)
                        }
                    }
                    else -> {
                        // Once the list is full, further digit keys are ignored until a digit is
                        // deleted or the list is cleared.
                        if (numberList.size < numberCount) {
                            numberList.add(number)
                            // inputComplete fires only on the add that fills the list; for
                            // example, with a count of 6, entering 0,1,2,3,4,5 gives "012345",
                            // keeping the leading zero because the digits are joined as text.
                            if (numberList.size == numberCount) {
                                var result = ""
                                numberList.forEach {
                                    result += it.toString()
                                }
                                inputStatusListener.inputComplete(result)
                            }
                        }
                    }
                }
                // Every slot is redrawn after any key, even a digit that was ignored because the
                // list was full.
                notifyDataSetChanged()
            }

            class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                var tv_number: TextView = itemView.findViewById(R.id.tv_number)
            }

            class ItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    // Only the first slot has no left gap, so n slots get n-1 gaps of the given
                    // space.
                    if (itemPosition != 0) {
                        outRect.set(space, 0, 0, 0)
                    }
                }
            }
        }

        class KeyboardAdapter(val context: Context, val inputListener: InputListener) : RecyclerView.Adapter<KeyboardAdapter.ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_keyboard_for_number_panel, null))
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Positions 0 to 8 show the digits 1 to 9, and the bottom row holds the clear key,
                // then 0, then the delete key.
                val number = when (position) {
                    in 0..8 -> (position + 1).toString()
                    9 -> "重输"
                    10 -> "0"
                    11 -> "删除"
                    else -> ""
                }
                holder.tv_keyboard.text = number
                // The two text keys use 18 dp text and the digit keys use 24 dp; the value is
                // converted to pixels, which is why the unit is PX.
                when (position) {
                    9, 11 -> {
                        holder.tv_keyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDensity.dp2px(context, 18f).toFloat())
                    }
                    else -> {
                        holder.tv_keyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDensity.dp2px(context, 24f).toFloat())
                    }
                }
                // The listener is set again on every bind, so a recycled holder sends the code for
                // its current position.
                holder.tv_keyboard.setOnClickListener {
                    // -2 clears the input, -1 deletes the last digit
                    val keyNumber = when (position) {
                        in 0..8 -> position + 1
                        9 -> -2
                        10 -> 0
                        11 -> -1
                        else -> -2
                    }
                    inputListener.input(keyNumber)
                }
            }

            override fun getItemCount(): Int {
                // The count is fixed at 12 keys, matching the four rows of three in the grid.
                return 12
            }

            class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                var tv_keyboard: TextView = itemView.findViewById(R.id.tv_keyboard)
            }

            class ItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    // Keys outside the first row get 4 dp of space above them, and keys outside
                    // the first column get 5 dp to their left; for example, position 4 (key 5) is
                    // in row 1, column 1, so it gets both offsets.
                    var top = 0
                    if (itemPosition !in 0..2) {
                        top = ScreenDensity.dp2px(context, 4f)
                    }
                    var left = 0
                    if (itemPosition % 3 != 0) {
                        left = ScreenDensity.dp2px(context, 5f)
                    }
                    outRect.set(left, top, 0, 0)
                }
            }
        }
    }

    /**
     * Receives the full entry as a string of exactly numberCount digits, with any leading zeros
     * kept.
     */
    interface InputStatusListener {
        fun inputComplete(number: String)
    }
}
